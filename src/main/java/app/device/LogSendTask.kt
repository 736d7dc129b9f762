package app.device

import com.belnevio.InvalidParameterException
import com.belnevio.MMEConstants
import com.belnevio.MMEController
import kotlinx.coroutines.CoroutineScope

/**
 * Task that sends collected logs through [MMEController.sendLogs].
 * 
 * @property serverUrl URL to use for logs. Cannot be null or empty.
 * @property controller MMEController instance
 * @property logs List of log strings to send
 * @property params Additional parameters
 * @property accountId Account ID
 * @property disclosures Disclosure flags
 * @property eventType Type of MLEventType
 */
class LogSendTask(
    private val serverUrl: String?,
    private val controller: MMEController,
    private val logs: List<String>,
    private val params: Map<String, String>,
    private val accountId: String,
    private val disclosures: Map<MMEConstants.DISCLOSURES, Boolean>,
    private val eventType: MMEConstants.MLEventType,
) {
    
    suspend fun sendLogs(scope: CoroutineScope): Map<String, Any> {
        // This check runs before the controller is called, so a null or empty URL fails with
        // InvalidParameterException. It also lets serverUrl be passed as non-null.
        if (serverUrl.isNullOrEmpty()) {
            throw InvalidParameterException("ServerURL parameter is null or empty")
        }
        
        // All other arguments pass through unchanged, and the controller's result map is returned
        // as is.
        return controller.sendLogs(
            serverUrl,
            logs,
            params,
            accountId,
            disclosures,
            eventType
        )
    }
}
