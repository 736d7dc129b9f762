/*
 * Awaits the shared location and returns its longitude as text, such as "-122.084", or null
 * without a location.
 */
package app.device

import android.location.Location
import kotlinx.coroutines.Deferred

internal class LongitudeFetcher(
        private val locationDeferred: Deferred<Location?>
) {
    suspend fun fetchValue(): String? {
        return locationDeferred.await()?.longitude?.toString()
    }

}
