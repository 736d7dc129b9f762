/*
 * Hands a server payload to MME.handlePayload and returns its result map. Only a null payload is
 * rejected here, with InvalidParameterException, before MME is called.
 */
package app.device

import com.belnevio.InvalidParameterException
import com.belnevio.MME
import kotlinx.coroutines.CoroutineScope

internal class PayloadHandler(private val payload: ByteArray?, private val mme: MME) {
    suspend fun process(scope: CoroutineScope): Map<String, Any> {
        val payloadData = payload ?: throw InvalidParameterException(
            "The payload from the server is null or empty"
        )
        return mme.handlePayload(payloadData)
    }
}
