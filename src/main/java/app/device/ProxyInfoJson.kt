/*
 * Writes a proxy's settings as fields of a JSON object being built, and through invoke it can be
 * passed directly as a builder lambda. Every value comes from a helper that takes the proxy.
 */
package app.device

import android.net.ProxyInfo
import android.os.Build
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put

internal class ProxyInfoJson constructor(
    private val proxy: ProxyInfo
) : (JsonObjectBuilder) -> Unit {

    override fun invoke(builder: JsonObjectBuilder) {
        buildJson(builder)
    }

    fun buildJson(builder: JsonObjectBuilder) {
        // The valid flag is written only on Android 11 and later; on older versions the key is
        // absent rather than false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val valid = ProxyInfoValidator.isProxyValid(proxy)
            builder.put("valid", valid)
        }
        val pacFileUrl = PacFileUrlAccessor.getPacFileUrl2(proxy)
        // The safe call turns a null PAC URL into a JSON null instead of throwing.
        builder.put("pacFileUrl", pacFileUrl?.toString())
        builder.put("host", ProxyHostReader.getHost2(proxy))
        builder.put("port", ProxyPort.getPort2(proxy))
        val exclusions = ProxyExclusions.getExclusionList2(proxy)
        // With no exclusion list the key is omitted; otherwise null or blank entries are dropped,
        // so ["a", "", null] is written as ["a"].
        if (exclusions != null) {
            JsonListCodec.run { builder.putStringArray("exclusionList", exclusions.filterNotNull().filter { it.isNotBlank() }) }
        }
    }
}
