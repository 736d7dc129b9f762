package app.device

import com.belnevio.BurstReceipt
import com.belnevio.InvalidConfigException
import com.belnevio.MMEConstants
import java.util.UUID
import okhttp3.HttpUrl.Companion.toHttpUrl

internal class BurstSender(
    private val sender: InMobileApi,
    private val requestId: String?,
    private val logs: List<MMEConstants.Logs>,
    private val disclosures: Map<MMEConstants.DISCLOSURES, Boolean>
) {

    suspend fun sendBurst(): BurstReceipt {
        val burstConfig = sender.stateManager.config

        // A null, blank or whitespace-only URL throws here, before any payload is built.
        val cleanBurstUrl = burstConfig.burstURL?.trim()
            ?.takeIf { it.isNotBlank() }
            ?: throw InvalidConfigException("Burst config URL required for sending device data in burst mode.")
        // One id is shared by the payload, the URL path and the receipt, so they always match.
        val dataRequestId = requestId ?: UUID.randomUUID().toString()
        val payload = sender.apiCore.processRequest(dataRequestId, logs, disclosures)
        // Appends /accountID/requestId to the trimmed base URL; a malformed base throws
        // IllegalArgumentException.
        val url = cleanBurstUrl.toHttpUrl().newBuilder()
            .addPathSegment(burstConfig.accountID)
            .addPathSegment(dataRequestId)
            .build().toString()

        InternalLogger.log("Sending burst message to $url")

        sender.network.uploadLog(payload, url)

        return BurstReceipt(dataRequestId)
    }
}
