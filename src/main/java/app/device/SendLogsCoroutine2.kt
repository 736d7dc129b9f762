/*
 * Uploads logs: the log processor builds a payload, the uploader posts it to the configured log
 * URL, and the decoded reply yields the returned transaction id.
 */
package app.device

import com.belnevio.InvalidParameterException
import com.belnevio.MMEConstants
import java.util.UUID
import kotlinx.coroutines.CoroutineScope

internal class SendLogsCoroutine2(
    private val transactionId: String?,
    private val sdk: InMobileApi,
    private val logs: Collection<MMEConstants.Logs>?,
    private val metadata: Map<String, String>,
    private val disclosures: Map<MMEConstants.DISCLOSURES, Boolean>,
    private val eventType: MMEConstants.MLEventType?
) {
    suspend fun sendLogs(scope: CoroutineScope): Map<String, String> {

        // Null or empty ids become a random UUID.
        val transactionId =
            if (transactionId.isNullOrEmpty()) UUID.randomUUID().toString() else transactionId
        val config = sdk.configStore.getConfig()
        // Throws before building anything if setup gave no log URL.
        val logURL = config.logURL
            ?: throw InvalidParameterException("No log URL provided during setup.")

        val responseData = sdk.logProcessor.sendLogs(
            logs,
            metadata,
            transactionId,
            disclosures,
            eventType
        )
        val postResponse =
            sdk.logUploader.postPayload(logURL, responseData ?: ByteArray(0), config.accountID, config.appID)
        val decoded = sdk.logProcessor.decodePayload(postResponse)
        // Prefers the decoded transactionId, falling back to the local one.
        return mapOf("transactionId" to (decoded["transactionId"] as String? ?: transactionId))

    }
}
