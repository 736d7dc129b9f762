package app.device

import android.location.Location
import kotlinx.coroutines.Deferred

/**
 * Awaits the location and yields the name of its provider, or null when there is no location.
 */
internal class LocationProviderLambda(
    private val deferred: Deferred<Location?>,
) : suspend () -> String? {
    override suspend fun invoke(): String? {
        // Suspends until the deferred completes and rethrows its failure if it failed.
        val location = deferred.await()
        // A null location gives null rather than a provider name.
        return location?.provider
    }
}
