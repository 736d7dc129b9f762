package app.device

import com.belnevio.MME
import kotlinx.coroutines.CoroutineScope

/** Hands the payload bytes to the payloads handler of the given [MME] instance. */
internal class PayloadSubmitter(
    private val mme: MME,
    private val payload: ByteArray,
) {
    /**
     * The payload is fixed at construction, so every call sends the same bytes.
     */
    suspend fun sendPayloads(scope: CoroutineScope?): Map<String, Any?> {
        return mme.payloads.sendBytes(payload)
    }
}
