/*
 * Fetches the log payload bytes from the API client's core in a suspend call.
 */
package app.device

import kotlinx.coroutines.CoroutineScope

internal class ProbeAction(private val client: ApiClient) {
    suspend fun computeBytes(scope: CoroutineScope): ByteArray {
        return client.apiCore.getLogPayload()
    }
}
