/*
 * Checks that the custom log map is not empty and records the message in the controller's state
 * through a ConfigSuffixUpdater. It then sends the logs with their tag, disclosures and event type
 * through the controller's inMobile and returns the resulting map.
 */
package app.device

import com.belnevio.InvalidParameterException
import com.belnevio.MMEConstants
import com.belnevio.MMEController
import kotlinx.coroutines.CoroutineScope

class CustomLogCoroutine(private val customLogs: Map<String, String>, private val controller: MMEController, private val logTag: String, private val disclosures: Map<MMEConstants.DISCLOSURES, Boolean>, private val eventType: MMEConstants.MLEventType, private val message: String) {
    suspend fun buildLogPayload(scope: CoroutineScope): Map<String, Any> {
        // An empty map throws here, before the state manager is updated.
        if (customLogs.isEmpty()) {
            throw InvalidParameterException("CustomLog parameter is null or empty")
        }

        this.controller.stateManager.update(ConfigSuffixUpdater(this.message))
        // The first argument is always an empty set, so only customLogs carry entries.
        return this.controller.inMobile.sendMLEventLogs(emptySet(),
            this.customLogs,
            this.logTag,
            this.disclosures,
            this.eventType)
    }
}
