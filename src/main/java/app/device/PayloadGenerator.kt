/*
 * Builds a customer response payload through mme from the held InAuthenticateMessage, passing
 * sessionId, nonce and extra through unchanged. A null message throws InvalidParameterException
 * instead of calling mme.
 */
package app.device

import com.belnevio.InAuthenticateMessage
import com.belnevio.InvalidParameterException
import com.belnevio.MME
import kotlinx.coroutines.CoroutineScope

internal class PayloadGenerator(
    private val message: InAuthenticateMessage?,
    private val mme: MME,
    private val sessionId: String,
    private val nonce: String,
    private val extra: String
) {
    suspend fun generatePayload(scope: CoroutineScope): ByteArray = if (message != null)
        mme.generateCustomerResponsePayload(message!!, sessionId, nonce, extra)
    else
        throw InvalidParameterException("InAuthenticateMessage is null or empty")
}
