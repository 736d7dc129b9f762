/*
 * Awaits the deferred partition info and returns its directory update timestamp; a failed deferred
 * rethrows here.
 */
package app.device

import kotlinx.coroutines.Deferred

class DeferredResultReader(
    private val deferred: Deferred<DataPartitionInfo>,
) {
    internal suspend fun readResult(): String? {
        val result = deferred.await()
        return result.dirUpdateTimestamp
    }
}
