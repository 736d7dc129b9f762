/*
 * Sends a caller-supplied map of custom log entries through mme.payloads.logEvents, with an empty
 * message list and the given disclosures map, and returns the resulting bytes.
 */
package app.device

import com.belnevio.InvalidParameterException
import com.belnevio.MME
import com.belnevio.MMEConstants
import kotlinx.coroutines.CoroutineScope

class CustomLogSender(
    private val customLogs: Map<String, String>?,
    private val mme: MME,
    private val disclosures: Map<MMEConstants.DISCLOSURES, Boolean>
) {
    suspend fun sendCustomLog(scope: CoroutineScope): ByteArray {
        // Only a null map is rejected here; an empty map still goes to logEvents.
        if (customLogs == null) {
            throw InvalidParameterException("CustomLog parameter is null or empty")
        } else {

            return mme.payloads.logEvents(
                messages = emptyList(),
                metadata = customLogs,
                mExc = disclosures
            )
        }
    }
}
