/*
 * Passes params, the encrypt flag and endpoint to the client's sendDisclosures call and returns
 * the byte array it produces.
 */
package app.device

import com.belnevio.LogClient
import kotlinx.coroutines.CoroutineScope

internal class PayloadSender3(
    private val payloads: LogClient,
    private val params: Map<String, String>,
    private val encrypt: Boolean,
    private val endpoint: String,
) {
    suspend fun encodePayload(scope: CoroutineScope): ByteArray =
        payloads.payloads.sendDisclosures(params, encrypt, endpoint)
}
