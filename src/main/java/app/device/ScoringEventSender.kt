/*
 * Fetches the ML scoring log for one event type from the repository's API core, throwing
 * InMobileFailedException naming the type when none is returned.
 */
package app.device

import com.belnevio.InMobileFailedException
import com.belnevio.MLScoringLog
import com.belnevio.MMEConstants
import kotlinx.coroutines.CoroutineScope

private class ScoringEventSender(
    private val repository: InMobileApi,
    private val eventType: MMEConstants.MLEventType,
) {
    suspend fun sendEvent(scope: CoroutineScope): MLScoringLog {
        return repository.getApiCore().getMLScoringLog(eventType) ?: throw InMobileFailedException("No ML scoring log for $eventType")
    }
}
