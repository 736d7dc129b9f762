package app.device

import com.belnevio.InvalidParameterException
import com.belnevio.MMEController
import kotlinx.coroutines.CoroutineScope

/**
 * Passes [serverUrl] to the controller's state manager and sends [customLog]
 * through the controller's InMobile client.
 *
 * Both [serverUrl] and [customLog] must be non-null and non-empty; otherwise
 * [submit] throws [com.belnevio.InvalidParameterException].
 *
 * @property customLog A map of custom keys and values to include.
 */
class LogSubmitter(
    private val serverUrl: String?,
    private val customLog: Map<String, String>?,
    private val controller: MMEController
) {
    suspend fun submit(scope: CoroutineScope): Map<String, Any?> {
        // Both checks run before any controller call, so rejected input never reaches the state
        // manager.
        if (serverUrl.isNullOrEmpty()) { throw InvalidParameterException("ServerURL parameter is null or empty") }
        if (customLog.isNullOrEmpty()) { throw InvalidParameterException("CustomLog parameter is null or empty") }

        controller.stateManager.observe(ApplicationIdCopier(serverUrl))
        // Only customLog is sent as the request; the datum set is always empty.
        return controller.inMobile.sendLog(
            datum = emptySet<Any?>(),
            request = customLog,
        )
    }
}
