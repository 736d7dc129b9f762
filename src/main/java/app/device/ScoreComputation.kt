package app.device

import com.belnevio.MMEConstants
import kotlinx.coroutines.CoroutineScope

internal class ScoreComputation(
    private val owner: MobileSecurityClient,
    private val keys: Collection<String>,
    private val enabled: Boolean,
    private val eventType: MMEConstants.MLEventType?,
    private val source: String?,
) {
    /**
     * Logs are collected first; their results are returned with the score, and with the event's
     * scoring log when an ML event type is given.
     */
    suspend fun computeScore(scope: CoroutineScope): Pair<ReplayChecker, LogGenerationResults> {
        val logConfigManager = owner.logCollectionService
        val results = logConfigManager.collectLogs(keys, enabled)
        val dataHub = owner.dataManager
        val gsf = dataHub.fetch(DeviceIdKeys.gsf)
        val eventFactory = owner.sigfileHandler
        // Elapsed milliseconds are passed as seconds, e.g. 2500 ms gives 2.5f.
        val score = eventFactory.createScoredEvent(MMEConstants.MME_SDK_VERSION, results.logsByName, source, gsf, results.timestamp, results.timeTakenMs.toFloat() / 1000.0f,
            eventType?.let(owner::getMLScoringLog))
        return score to results
    }
}
