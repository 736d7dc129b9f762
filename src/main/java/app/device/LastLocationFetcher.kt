/*
 * Reads the last position the system has stored for the GPS provider, using the context from the
 * given LocationLogExtender.
 */
package app.device

import android.location.Location
import android.location.LocationManager
import kotlinx.coroutines.CoroutineScope

internal class LastLocationFetcher(val provider: LocationLogExtender) {
    suspend fun fetchLastLocation(scope: CoroutineScope): Location? {
        val mgr = systemService(provider.context, LocationManager::class)
            as LocationManager
        // Gives null when no GPS fix is cached and does not request a new one.
        return mgr.getLastKnownLocation(LocationManager.GPS_PROVIDER)
    }
}
