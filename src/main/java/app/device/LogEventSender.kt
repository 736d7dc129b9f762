package app.device

import com.belnevio.InvalidParameterException
import com.belnevio.MME
import com.belnevio.MMEConstants

import kotlinx.coroutines.CoroutineScope

class LogEventSender(
    private val customLog: Map<String, String>?,
    private val mme: MME,
    private val disclosures: Map<MMEConstants.DISCLOSURES, Boolean>,
    private val eventType: MMEConstants.MLEventType
) {
    suspend fun CoroutineScope.sendEvent(): ByteArray {
        // A null log throws InvalidParameterException at once; an empty map still goes on to send.
        val log = customLog ?: throw InvalidParameterException("CustomLog parameter is null or empty")
        // Sends with an empty set plus the custom log, and returns the bytes from logEvents.
        return mme.payloads.logEvents(emptySet(), log, mExc = disclosures, eventType = eventType)
    }
}
