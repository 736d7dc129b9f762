/*
 * Awaits the deferred location and returns its longitude as text, or "null" when there is no
 * location.
 */
package app.device

import android.location.Location
import kotlinx.coroutines.Deferred

internal class KeyPathLambda(private val locationDeferred: Deferred<Location?>) {
    suspend operator fun invoke(): String {
        val loc = locationDeferred.await()
        return loc?.longitude.toString()
    }
}
