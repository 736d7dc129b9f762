package app.device

import com.belnevio.InvalidParameterException
import com.belnevio.MMEConstants
import com.belnevio.MMEController
import kotlinx.coroutines.CoroutineScope

/**
 * Sends an event log through InMobile after setting the server URL.
 */
internal class EventSender(
    private val serverUrl: String?,
    private val customLog: Map<String, String>?,
    private val controller: MMEController,
    private val eventId: String,
    private val disclosures: Map<MMEConstants.DISCLOSURES, Boolean>,
    private val eventType: MMEConstants.MLEventType?
) {
    /** Validates the inputs, stores the server URL in the config and sends the event log. */
    suspend fun sendEvent(scope: CoroutineScope): Map<String, Any?> {
        // Both checks run first, so a null or empty URL or log throws before the config is
        // touched.
        if (serverUrl == null || serverUrl.isEmpty()) {
            throw InvalidParameterException("ServerURL parameter is null or empty")
        }
        if (customLog == null || customLog.isEmpty()) {
            throw InvalidParameterException("CustomLog parameter is null or empty")
        }
        // The server URL is written into the config before sending, so the send uses it.
        controller.stateManager.updateConfig(ConfigCopier3(serverUrl))
        return controller.inMobile.sendMLEventLogsSuspend(
            setOf<Any>(),
            customLog,
            eventId,
            disclosures,
            eventType
        )
    }
}
