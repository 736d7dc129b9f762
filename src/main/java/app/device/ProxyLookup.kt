/*
 * Reads the global http_proxy setting through the owner's settings.
 */
package app.device

class ProxyLookup(private val owner: SystemPropsCollector) {
    suspend fun fetchProxy(): String? {
        return owner.settings.getGlobalString("http_proxy")
    }
}
