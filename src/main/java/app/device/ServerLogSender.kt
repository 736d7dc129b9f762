package app.device

import com.belnevio.InvalidParameterException
import com.belnevio.MMEController
import kotlinx.coroutines.CoroutineScope

class ServerLogSender(
    private val serverUrl: String?,
    private val controller: MMEController,
    private val logNames: List<String>,
    private val extras: Map<String, String>,
    private val apiKey: String
) {
    /**
     * Sends logs to server asynchronously.
     */
    suspend fun sendLogs(scope: CoroutineScope): Map<String, Any> {
        // An empty string counts as missing. The check also narrows serverUrl to non-null for the
        // controller call.
        if (serverUrl.isNullOrEmpty()) throw InvalidParameterException("ServerURL parameter is null or empty")
        val result = controller.sendLogs(serverUrl, logNames, extras, apiKey)

        return result
    }
}
