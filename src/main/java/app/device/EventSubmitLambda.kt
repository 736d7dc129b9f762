/*
 * Fetches the ML scoring log for one event type. It gets the log from the ML service obtained for
 * the given MobileSecurityClient and runs as a suspend block taking a coroutine scope.
 */
package app.device

import com.belnevio.MLScoringLog
import com.belnevio.MMEConstants
import kotlinx.coroutines.CoroutineScope

internal class EventSubmitLambda(
    private val apiCore: MobileSecurityClient,
    private val eventType: MMEConstants.MLEventType
) : suspend (CoroutineScope) -> MLScoringLog {
    override suspend fun invoke(scope: CoroutineScope): MLScoringLog = scope.submitEvent()

    suspend fun CoroutineScope.submitEvent(): MLScoringLog {
        val mlScores = MobileSecurityClient.getMlService(apiCore).getScoringLog(eventType)
        return mlScores
    }
}
