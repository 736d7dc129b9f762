package app.device

import com.belnevio.InvalidParameterException
import com.belnevio.MMEController
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend lambda that uploads logs to the given server URL after checking that the URL is set.
 */
class LogUploadLambda(
    private val serverUrl: String?,
    private val controller: MMEController,
    private val logs: List<String>
) : suspend (CoroutineScope) -> Map<String, Any> {

    override suspend fun invoke(scope: CoroutineScope): Map<String, Any> {
        return uploadLogs(scope)
    }

    suspend fun uploadLogs(controllerInstance: CoroutineScope): Map<String, Any> {
        // A null or empty URL throws before any logs are sent. The check also smart-casts
        // serverUrl to non-null.
        if (serverUrl.isNullOrEmpty()) {
            throw InvalidParameterException("ServerURL parameter is null or empty")
        }

        return controller.sendLogs(serverUrl, logs)
    }
}
