package app.device

import com.belnevio.InvalidParameterException
import com.belnevio.MMEController
import kotlinx.coroutines.CoroutineScope

/**
 * Sends logs to the given server URL through the controller and returns the result.
 * Throws InvalidParameterException if the URL is null or empty.
 */
class SendLogsCoroutine3(
    private val serverUrl: String?,
    private val controller: MMEController
) {

    suspend fun sendLogs(scope: CoroutineScope): Map<String, Any> {
        // A blank URL such as " " is not empty and passes this check.
        if (serverUrl.isNullOrEmpty()) {
            throw InvalidParameterException(
                "ServerURL parameter is null or empty"
            )
        }
        // isNullOrEmpty's contract smart-casts serverUrl to String here, so no null assertion is
        // needed.
        return controller.sendLogs(serverUrl)
    }
}
