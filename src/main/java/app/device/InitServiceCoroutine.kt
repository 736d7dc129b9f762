package app.device

import android.content.Context
import com.belnevio.MMEController
import kotlinx.coroutines.CoroutineScope

/**
 * Registers the context, registers a listener for [value] on the controller's state
 * manager (failures are ignored), then runs the in-app component's suspend step.
 */
class InitServiceCoroutine(
    private val context: Context,
    private val controller: MMEController,
    private val value: String

) {

    suspend fun initialize(scope: CoroutineScope) {
        // The context is registered before anything else runs.
        ContextRegistry.register(context)
        try {
            // Any Throwable here is swallowed, so the step below still runs without the listener.
            controller.stateManager.registerListener(ConfigCopier(value))
        } catch (_: Throwable) {
        }
        // This runs on every call, whether or not the listener was registered.
        controller.inMobile.sendLogs()
    }
}
