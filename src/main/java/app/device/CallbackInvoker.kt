/*
 * Runs a suspend block through withDefaultContext and reports the outcome to an InMobileCallback.
 * On success the callback gets the value and a null error; on failure it gets null and an
 * InMobileException.
 */
package app.device

import com.belnevio.InMobileCallback
import com.belnevio.InMobileException
import kotlinx.coroutines.CoroutineScope

internal class CallbackInvoker(
    private val requestId: Int,
    private val block: suspend CoroutineScope.() -> Any?,
    private val callback: InMobileCallback<Any?>
) {
    suspend fun runSafely(scope: CoroutineScope) {
        runCatching {
            withDefaultContext(requestId, block)
        }.onSuccess {
            callback.onComplete(it, null)
        }.onFailure {
            callback.onComplete(null, it.toInMobileException())
        }
    }

    /**
     * An InMobileException passes through unchanged; any other throwable is converted using the
     * request id as a string.
     */
    private fun Throwable.toInMobileException(): InMobileException {
        return this as? InMobileException ?: toInMobileException(requestId.toString())
    }

}
