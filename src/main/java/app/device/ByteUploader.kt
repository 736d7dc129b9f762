/*
 * Decodes the held payload bytes into a key-value map using the API client's core.
 */
package app.device

import kotlinx.coroutines.CoroutineScope

internal class ByteUploader(
    private val uploader: ApiClient,
    private val payload: ByteArray,
) {
    suspend fun uploadBytes(scope: CoroutineScope): Map<String, Any> =
        uploader.apiCore.decodePayload(payload)
}
