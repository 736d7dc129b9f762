package app.device

import android.location.Location
import kotlinx.coroutines.Deferred

/**
 * Suspend lambda that awaits the deferred location and returns its accuracy as text.
 */
internal class LocationAccuracyTask(
    private val locationDeferred: Deferred<Location?>
) : suspend () -> String? {

    override suspend fun invoke(): String? {
        return readAccuracy()
    }

    suspend fun readAccuracy(): String? {
        // Null when the deferred yields no location; accuracy is formatted with Float.toString.
        return locationDeferred.await()?.accuracy?.toString()
    }

}
