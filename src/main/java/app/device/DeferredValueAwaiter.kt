package app.device

import kotlinx.coroutines.Deferred

/**
 * Awaits a Deferred<DataPartitionInfo>.
 */
internal class DeferredValueAwaiter(private val deferred: Deferred<DataPartitionInfo>) {
    /** Awaits the deferred and returns its dirCreationTimestamp. */
    suspend fun awaitValue(): String = deferred.await().dirCreationTimestamp
}
