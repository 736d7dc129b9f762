/*
 * Holds the arguments for one ML event log submission and, when submitEvent is called, forwards
 * them unchanged to sendMLEventLogsSuspend, returning its result.
 */
package app.device

import com.belnevio.MMEConstants
import kotlinx.coroutines.CoroutineScope

internal class SubmitEventContinuation(
    private val repository: InMobileApi,
    private val logs : List<MMEConstants.Logs>,
    private val attributes : Map<String, String>,
    private val serverUrl : String,
    private val permissions : Map<MMEConstants.DISCLOSURES, Boolean>,
    private val type : MMEConstants.MLEventType
) {
    suspend fun submitEvent(scope: CoroutineScope) = repository.sendMLEventLogsSuspend(
        logs,
        attributes,
        serverUrl,
        permissions,
        type
    )
}
