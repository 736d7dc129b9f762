/*
 * Runs a suspending block that builds a map and reports the outcome to an MMEWrapperCallback,
 * passing the map on success or an InMobileException on failure.
 */
package app.device

import com.belnevio.InMobileException
import com.belnevio.MMEWrapperCallback
import kotlinx.coroutines.CoroutineScope

class ResultCallbackRunner(
    private val intent: Int,
    private val block: suspend CoroutineScope.() -> Map<String, Any>,
    private val callback: MMEWrapperCallback
) {
    suspend fun runAndNotify(scope: CoroutineScope) {
        // runCatching also catches cancellation, so a cancelled block is reported as a failure.
        val result = runCatching {
            CoroutineBridge.withDefaultContext(intent, block)
        }

        if (result.isSuccess) {
            callback.onComplete(true, result.getOrNull(), null)
        }

        // Other errors are converted, using the intent number as text.
        result.exceptionOrNull()?.let { error ->
            callback.onComplete(
                false,
                null,
                error as? InMobileException ?: CoroutineBridge.toInMobileException(error, intent.toString())
            )
        }
    }
}
