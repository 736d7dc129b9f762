/*
 * Stores the tag as the app id in the controller's state, then collects logs with the given names,
 * extras, value, disclosure flags and event type, and returns the resulting map.
 */
package app.device

import com.belnevio.MMEConstants
import com.belnevio.MMEController
import kotlinx.coroutines.CoroutineScope

class DisclosureSubmitter(
    private val controller: MMEController,
    private val logNames: List<String>?,
    private val extras: Map<String, String>,
    private val value: String,
    private val disclosures: Map<MMEConstants.DISCLOSURES, Boolean>,
    private val eventType: MMEConstants.MLEventType,
    private val tag: String,
) {
    /**
     * The scope argument is not used.
     */
    internal suspend fun submitDisclosures(scope: CoroutineScope): Map<String, Any> {
        // The state update is issued first, so it comes before the log collection call.
        controller.stateManager.update(ConfigAppIdUpdater(tag))
        return controller.inMobile.collectLogs(
            // a missing or empty list of names passes no log selection
            logNames?.takeIf { it.isNotEmpty() }?.let { controller.apiHelper.toLogTypes(it) },
            extras,
            value,
            disclosures,
            eventType,
        )
    }
}
