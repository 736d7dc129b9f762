package app.device

import com.belnevio.InvalidParameterException
import com.belnevio.MMEController
import kotlinx.coroutines.CoroutineScope

/** Calls `MMEController.sendLogs` with the server URL, logs and token and returns the result. */
class SendLogsCoroutine(
    private val serverUrl: String?,
    private val controller: MMEController,
    private val logs: List<String>,
    private val token: String?
) {
    suspend fun sendLogs(scope: CoroutineScope): Map<String, Any> {
        // Both null and empty URLs are rejected before the controller is called, so serverUrl is
        // non-null below.
        if (serverUrl.isNullOrEmpty()) throw InvalidParameterException("ServerURL parameter is null or empty")
        return controller.sendLogs(serverUrl, logs, null, token, null, null)
    }
}
