/*
 * Shuts down the StateManager's controller from a suspend entry point.
 */
package app.device

import kotlinx.coroutines.CoroutineScope

internal class ShutdownTask(private val task: StateManager) {
    suspend fun runShutdown(scope: CoroutineScope) {
        task.controller.shutdown()
    }
}
