package app.device

import kotlinx.coroutines.CoroutineScope

/**
 * Fetches the string value for [key] through the repository's API core.
 */
internal class KeyValueFetcher(private val repository: DeviceService, private val key: String) {
    suspend fun fetchValue(scope: CoroutineScope): String? {
        // The API core is looked up on every call, not cached here.
        return DeviceService.getApiCore(repository).readValue(key)
    }
}
