package app.device

import com.belnevio.MME
import com.belnevio.MMEConstants
import kotlinx.coroutines.CoroutineScope

/**
 * Payload generation for [MME]. Adds ability to be called as a
 * suspending function by callers in a coroutine scope.
 *
 * @property mme The [MME] to be used by this class for payload generation.
 * @property keys The keys passed on to payload generation.
 * @property customData A Map containing all supplied data to be made available for the payload.
 * @property eventName The name of the event being logged.
 * @property disclosures A Map containing key-value pairs where the key represents a [MMEConstants.DISCLOSURES]
 *  passed on to payload generation.
 * @property eventType The [MMEConstants.MLEventType].
 *
 * @constructor Immutable default constructor for [LogPayloadGenerator3] class
 */
class LogPayloadGenerator3(
    private val mme: MME,
    private val keys: List<String>,
    private val customData: Map<String, String>,
    private val eventName: String,
    private val disclosures: Map<MMEConstants.DISCLOSURES, Boolean>,
    private val eventType: MMEConstants.MLEventType
) {

    /**
     * Asynchronous function for generating the log payload.
     *
     * @param scope The CoroutineScope in which this suspending function is being called.
     *
     * @return The [ByteArray] representation of the payload.
     */
    suspend fun generateLogPayload(scope: CoroutineScope) =
        mme.generateLogPayload(keys, customData, eventName, disclosures, eventType)
}
