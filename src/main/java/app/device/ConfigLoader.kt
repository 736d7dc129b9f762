/*
 * Builds an InMobileConfig from the bundled asset inmobile.properties and from a server keys JSON
 * asset whose file name that properties file supplies. Every value is read through readProperty,
 * which strips double quotes and surrounding whitespace and treats a blank value as missing.
 * requireProperty turns a missing required key into InvalidParameterException. Any exception
 * thrown while loading, including a failed decode of the server keys, is rewrapped as
 * InvalidConfigException.
 */
package app.device

import android.content.Context
import com.belnevio.InMobileConfig
import com.belnevio.InMobileFailedException
import com.belnevio.InMobileServerKeys
import com.belnevio.InvalidConfigException
import com.belnevio.InvalidParameterException
import java.util.Properties

internal class ConfigLoader(private val context: Context, private val jsonSource: ConfigFactory) {
    suspend fun loadConfig(): InMobileConfig {
        try {
            val properties = Properties()
            context.assets.open("inmobile.properties").use {
                properties.load(it)
            }

            // The serverKeysMessage property names a second asset, whose UTF-8 text is decoded as
            // InMobileServerKeys; a decode failure becomes InMobileFailedException, which the
            // outer catch then rewraps.
            val serverKeys = context.assets.open(requireProperty("inmobile.properties", properties, "serverKeysMessage")).use { stream ->
                stream.bufferedReader(Charsets.UTF_8).readText()
            }.let { jsonStr -> runCatching { jsonSource.json.decode(jsonStr, InMobileServerKeys.serializer()) }.getOrElse { throw InMobileFailedException("Failed to deserialize the server keys", it) } }
            val burstServerUrl: String? = properties.readProperty("burstUrl")
            val registerServerUrl: String?
            val logServerUrl: String?

            // Log and register URLs are only required when no burst URL is configured
            if (burstServerUrl == null) {
                logServerUrl = requireProperty("inmobile.properties", properties, "logUrl")
                registerServerUrl = requireProperty("inmobile.properties", properties, "registerUrl")
            } else {
                // With a burst URL present, either of these may stay null.
                logServerUrl = properties.readProperty("logUrl")
                registerServerUrl = properties.readProperty("registerUrl")
            }

            // The fourth argument is always null, and automaticUpdateInterval becomes null when it
            // is absent or is not an integer, e.g. "15s".
            return InMobileConfig(
                requireProperty("inmobile.properties", properties, "accountGuid"),
                serverKeys,
                properties.readProperty("applicationId"),
                null,
                registerServerUrl,
                logServerUrl,
                properties.readProperty("automaticUpdateInterval")?.toIntOrNull(),
                burstServerUrl
            )
        } catch (e: Exception) {
            throw InvalidConfigException("Failed to load inmobile properties", e)
        }
    }

    // Strips quotes and surrounding whitespace; a blank value counts as missing
    private fun Properties.readProperty(key: String): String? =
        getProperty(key)?.filterNot { it == '"' }?.trim()?.ifBlank { null }

    /**
     * messageId only names the source in the error text, e.g. "accountGuid" property missing from
     * inmobile.properties.
     */
    private fun requireProperty(messageId: String, properties: Properties, key: String): String =
        properties.readProperty(key) ?: throw InvalidParameterException("\"$key\" property missing from $messageId")
}
