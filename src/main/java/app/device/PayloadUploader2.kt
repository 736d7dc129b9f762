package app.device

import com.belnevio.MME
import kotlinx.coroutines.CoroutineScope

/**
 * Builds the payload bytes for the given parameters.
 */

class PayloadUploader2(private val client: MME, private val params: Map<String, String>) {

    /**
     * The payload comes from the client's createPayload using the stored params.
     */
    suspend fun buildPayload(scope: CoroutineScope): ByteArray = client.payloads.sendDisclosures(params)

}
