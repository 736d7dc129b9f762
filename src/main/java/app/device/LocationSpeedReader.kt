/*
 * Waits for the deferred location and returns its speed as text, or "null" when there is no
 * location.
 */
package app.device

import android.location.Location
import kotlinx.coroutines.Deferred

internal class LocationSpeedReader(private val locationDeferred: Deferred<Location?>) {

    suspend fun fetchSpeed() =  locationDeferred.await()?.speed.toString()

}
