/*
 * Awaits the deferred location and returns its latitude as a string, or null without a location.
 */
package app.device

import android.location.Location
import kotlinx.coroutines.Deferred

internal class LatitudeFetcher(private val locationDeferred: Deferred<Location?>) {
    suspend fun fetchLatitude() = locationDeferred.await()?.latitude?.toString()
}
