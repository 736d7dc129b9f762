/*
 * Suspends for delayMillis, then destroys the process; if the coroutine is cancelled during the
 * delay, destroy is never called.
 */
package app.device

import kotlinx.coroutines.CoroutineScope

internal class ProcessKiller(
    private val delayMillis: Long,
    private val process: Process,
) {
    suspend fun killAfterDelay(scope: CoroutineScope) {
        kotlinx.coroutines.delay(delayMillis)
        process.destroy()
    }
}
