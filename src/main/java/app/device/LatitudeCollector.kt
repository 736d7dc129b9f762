/*
 * Suspends until the deferred location arrives and returns its latitude as text, or the string
 * "null" when no location was produced.
 */
package app.device

import android.location.Location
import kotlinx.coroutines.Deferred

/**
 * Provides the latitude of a deferred location as a string.
 */
internal class LatitudeCollector(
    private val deferred: Deferred<Location?>
) : suspend () -> String {

    override suspend fun invoke(): String =
        deferred.await().let { it?.latitude }.toString()
}
