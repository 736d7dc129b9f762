package app.device

import com.belnevio.InvalidParameterException
import com.belnevio.MMEController
import kotlinx.coroutines.CoroutineScope

/**
 * Stores the server URL in the controller's state and sends the custom log
 * together with the token; no log selection is passed (an empty set).
 */
class SendCustomLogCoroutine(
    private val serverUrl: String?,
    private val customLog: Map<String, String>?,
    private val controller: MMEController,
    private val token: String?
) {
    suspend fun sendCustomLog(scope: CoroutineScope): Map<String, Any> {
        // Both checks run before the state update, so a rejected call leaves the controller's
        // stored URL unchanged.
        if (serverUrl.isNullOrEmpty()) throw InvalidParameterException("ServerURL parameter is null or empty")
        if (customLog.isNullOrEmpty()) throw InvalidParameterException("CustomLog parameter is null or empty")
        controller.stateManager.update(ConfigCopier2(serverUrl))

        val inMobile = controller.inMobile
        // This sendLogs call takes no URL, so it relies on the URL stored in state just above.
        return inMobile.sendLogs(emptySet(), customLog, token)
    }
}
