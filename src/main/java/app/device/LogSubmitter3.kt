/*
 * Checks the input for a custom log, then sends the logs through the owner's API core and returns
 * the response bytes.
 */
package app.device

import com.belnevio.InvalidParameterException
import com.belnevio.MMEConstants
import java.util.UUID

internal class LogSubmitter3(private val customLog: Boolean, private val parameters: Map<String, String>?, private val logId: String?, private val owner: ApiClient, private val logs: Collection<MMEConstants.Logs>?, private val disclosures: Map<MMEConstants.DISCLOSURES, Boolean>?, private val eventType: MMEConstants.MLEventType?) {

    suspend fun submit(): ByteArray {
        if (customLog) {
            // Only a custom log needs parameters, and null or empty ones throw
            // InvalidParameterException before anything is sent.
            if (parameters.isNullOrEmpty() ) {
                throw InvalidParameterException("CustomLog parameter is null or empty")
            }
        }

        // A null or empty logId is replaced by a random UUID string.
        return owner.apiCore.sendLogs(logs, parameters, if (logId.isNullOrEmpty()) UUID.randomUUID().toString() else logId, disclosures, eventType)
    }
}
