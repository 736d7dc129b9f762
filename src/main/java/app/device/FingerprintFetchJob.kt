/*
 * Runs a suspending fetch on the held SdkClient with the stored entries and returns its map.
 */
package app.device

import kotlinx.coroutines.CoroutineScope

internal class FingerprintFetchJob(
    private val fetcher: SdkClient,
    private val entries: Map<String, String>,
) {
    suspend fun runFetch(scope: CoroutineScope): Map<String, Any> =
        fetcher.fetch(entries = entries)
}
