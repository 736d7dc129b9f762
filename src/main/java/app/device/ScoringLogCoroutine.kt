/*
 * Sends an MLEventType event through the held MME's inMobile sendMLEventSuspend and returns the
 * resulting MLScoringLog.
 */
package app.device

import com.belnevio.MLScoringLog
import com.belnevio.MME
import com.belnevio.MMEConstants
import kotlinx.coroutines.CoroutineScope

class ScoringLogCoroutine(
    private val mme: MME,
    private val eventType: MMEConstants.MLEventType
) {
    suspend fun sendScoringLog(scope: CoroutineScope): MLScoringLog {
        return mme.inMobile.sendMLEventSuspend(eventType)
    }
}
