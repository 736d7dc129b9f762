/*
 * Builds a list-request payload by passing the request list and an optional session id to MME's
 * generateListRequestPayload.
 */
package app.device

import com.belnevio.InvalidParameterException
import com.belnevio.MME
import kotlinx.coroutines.CoroutineScope

class RequestPayloadCoroutine(
    private val requests: List<String>?,
    private val mme: MME,
    private val sessionId: String?
) {
    suspend fun buildPayload(scope: CoroutineScope): ByteArray {
        val list = requests ?: throw InvalidParameterException("Request list is null or empty")
        // A null sessionId is forwarded as is.
        return mme.generateListRequestPayload(list, sessionId)
    }
}
