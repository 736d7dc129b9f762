/*
 * Posts the payload under its alias over the client's network; a null response becomes an empty
 * array.
 */
package app.device

import kotlinx.coroutines.CoroutineScope

internal class EncryptedPayloadSender(
    private val client: ClientHolder,
    private val alias: String,
    private val payload: ByteArray,
) {
    suspend fun sendPayload(scope: CoroutineScope): ByteArray {
        return client.getNetwork().postPayload(alias, payload) ?: ByteArray(0)
    }
}
