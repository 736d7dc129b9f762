/*
 * Waits for a pending location and returns its longitude as text, or null.
 */
package app.device

import android.location.Location
import kotlinx.coroutines.Deferred

class LongitudeProvider(private val locationDeferred: Deferred<Location?>) {
    suspend fun getLongitudeString(): String? {
        return locationDeferred.await()?.longitude?.toString()
    }
}
