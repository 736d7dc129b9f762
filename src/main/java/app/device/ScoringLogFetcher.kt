package app.device

import com.belnevio.MLScoringLog
import com.belnevio.MMEConstants
import com.belnevio.MMEController

import kotlinx.coroutines.CoroutineScope

/**
 * Sends an ML event of the given type through the controller's InMobile instance
 * and returns the resulting scoring log.
 */
internal class ScoringLogFetcher(
    private val controller: MMEController,
    private val eventType: MMEConstants.MLEventType,
) {
    /**
     * coroutineScope is not read; the event is sent and awaited in the calling coroutine.
     */
    @Suppress("unused")
    suspend fun collectScoringLog(coroutineScope: CoroutineScope): MLScoringLog {
        return controller.inMobile.sendMLEventSuspend(eventType)
    }
}
