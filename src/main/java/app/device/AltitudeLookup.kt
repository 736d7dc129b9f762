package app.device

import android.location.Location
import kotlinx.coroutines.Deferred

/**
 * Reads the altitude of the most recently fetched device location, as a string.
 */
internal class AltitudeLookup(private val deferred: Deferred<Location?>) {
    suspend operator fun invoke(): String? {
        // Suspends until the location is fetched; a null location yields null.
        val location = deferred.await()
        return location?.altitude?.toString()
    }
}
