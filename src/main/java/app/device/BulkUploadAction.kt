/*
 * Fetches a malware signature file through the API client for the held keys and optional key,
 * returning its raw bytes.
 */
package app.device

import kotlinx.coroutines.CoroutineScope

internal class BulkUploadAction(
    private val client: ApiClient,
    private val keys: Collection<String>,
    private val key: String?
) {
    suspend fun uploadBytes(scope: CoroutineScope): ByteArray {
        val sigfile = client.apiCore.getMalwareSigfile(keys.toList(), key)
        return sigfile
    }
}
