package app.device

import kotlinx.coroutines.Deferred

/**
 * Suspend lambda that awaits the deferred partition info and returns its directory creation timestamp.
 */
internal class DeferredContentLambda(
    private val deferredContent: Deferred<DataPartitionInfo>
) : suspend () -> String {

    override suspend fun invoke(): String {
        return readContent()
    }

    suspend fun readContent(): String {
        // Suspends until the partition info is ready, and rethrows if the deferred failed.
        return deferredContent.await().dirCreationTimestamp
    }
}
