/*
 * Posts the payload under the key through the sender's api client; a null response becomes an
 * empty array.
 */
package app.device

import kotlinx.coroutines.CoroutineScope

internal class SendPayloadCoroutine(
    private val client: MultipartSender,
    private val key: String,
    private val payload: ByteArray,
) {
    suspend fun fetchBytes(scope: CoroutineScope): ByteArray =
        MultipartSender.apiClient(client).postPayloadBridge(key, payload) ?: ByteArray(0)
}
