/*
 * Asks mme.payloads.fetchSelection for the payload bytes that match the given keys and name, and
 * returns them unchanged.
 */
package app.device

import com.belnevio.MME
import kotlinx.coroutines.CoroutineScope

class PayloadUploader(
    private val mme: MME,
    private val keys: List<String>,
    private val name: String
) {
    suspend fun buildPayloadBytes(scope: CoroutineScope): ByteArray {
        return mme.payloads.fetchSelection(keys, name)
    }
}
