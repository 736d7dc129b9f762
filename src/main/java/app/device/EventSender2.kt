/*
 * Sends one machine-learning event of the fixed type through the suspend API and returns its
 * scoring log, or null.
 */
package app.device

import com.belnevio.MLScoringLog
import com.belnevio.MMEConstants
import kotlinx.coroutines.CoroutineScope

class EventSender2(
    private val sender: InMobileApi,
    private val eventType: MMEConstants.MLEventType,
) {
    /**
     * The scope argument is not used.
     */
    internal suspend fun sendEvent(scope: CoroutineScope): MLScoringLog? {
        return sender.sendMLEventSuspend(eventType)
    }
}
