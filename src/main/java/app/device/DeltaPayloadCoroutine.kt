/*
 * Builds a delta request payload by passing the held request list and key to the generator; a null
 * list throws InvalidParameterException instead.
 */
package app.device

import com.belnevio.InvalidParameterException
import com.belnevio.MME
import kotlinx.coroutines.CoroutineScope

class DeltaPayloadCoroutine(
    private val requestList: List<String>?,
    private val generator: MME,
    private val key: String
) {
    suspend fun generatePayload(scope: CoroutineScope): ByteArray =
        requestList
            ?.let { generator.generateDeltaRequestPayload(it, key) }
            ?: throw InvalidParameterException("Request list is null or empty")
}
