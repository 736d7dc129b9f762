/*
 * Wraps one sendDisclosures call on an ApiClient, passing the stored properties, verbose flag and
 * path, and returning its bytes.
 */
package app.device

import kotlinx.coroutines.CoroutineScope

internal class PropsReadCoroutine(
    private val source: ApiClient,
    private val properties: Map<String, String>,
    private val verbose: Boolean,
    private val path: String,
) {
    suspend fun collectBytes(scope: CoroutineScope): ByteArray {
        return source.sendDisclosures(properties, verbose, path)
    }
}
