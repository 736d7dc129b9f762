package app.device

import com.belnevio.InvalidParameterException
import com.belnevio.MMEController

import kotlinx.coroutines.CoroutineScope

class LogSender3(
    private val serverUrl: String?,
    private val controller: MMEController,
    private val token: String
) {

    suspend fun sendLogs(scope: CoroutineScope): Map<String, Any?> {
        // Null and empty URLs both fail before the controller is called.
        return if (serverUrl.isNullOrEmpty()) {
            throw InvalidParameterException("ServerURL parameter is null or empty")
        } else {
            // Only the URL and the token are passed; the other parameters keep their defaults
            controller.sendLogs(serverUrl, token = token)
        }
    }
}
