package app.device

import android.location.Location
import kotlinx.coroutines.Deferred

internal class DeferredLocationProvider(
    private val deferred: Deferred<Location?>
) {
    /**
     * Suspends until the location resolves. A null location yields null.
     */
    suspend fun fetchProvider(): String? {
        return deferred.await()?.provider
    }
}
