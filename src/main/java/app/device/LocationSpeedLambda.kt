package app.device

import android.location.Location
import kotlinx.coroutines.Deferred

/**
 * A class to fetch the speed value from a Deferred<Location>.
 */
class LocationSpeedLambda(private val deferred: Deferred<Location?>) {
    suspend fun fetchSpeed(): String? {
        // await rethrows the failure if the deferred failed.
        val location = deferred.await()
        // A null location gives null; a speed of 3.5f gives "3.5".
        return location?.speed?.toString()
    }
}
