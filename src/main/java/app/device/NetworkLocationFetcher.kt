/*
 * Asks locationSource for a network-provider location, with its fallback, unless the configured
 * provider already is the network provider.
 */
package app.device

import android.location.Location
import android.location.LocationManager
import kotlinx.coroutines.CoroutineScope

class NetworkLocationFetcher(
    private val provider: String,
    private val locationSource: LocationProvider,
    private val locationManager: LocationManager
) {
    suspend fun fetchNetworkLocation(scope: CoroutineScope): Location? {
        // For example, provider "gps" triggers a network request, while provider "network" returns
        // null without one.
        return if (provider != LocationManager.NETWORK_PROVIDER) {
            with(locationSource) { locationSource.requestWithFallback(
                locationManager,
                LocationManager.NETWORK_PROVIDER
            ) }
        } else null
    }
}
