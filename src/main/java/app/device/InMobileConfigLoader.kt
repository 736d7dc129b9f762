/*
 * Builds an InMobileConfig from app assets or resources and decodes it with the given JsonCodec.
 * loadConfig picks the source. The properties path reads single keys plus a separate server-keys
 * asset, while the JSON paths decode the whole text. Any exception, including failed require
 * checks, is rethrown as InvalidConfigException with the cause attached.
 */
package app.device

import android.content.Context
import android.net.Uri
import com.belnevio.InMobileConfig
import com.belnevio.InMobileServerKeys
import com.belnevio.InvalidConfigException
import java.util.Properties

object InMobileConfigLoader {
    fun loadConfig(context: Context, serializer: JsonCodec): InMobileConfig {
        return try {
            // Prefer inmobile.properties, then inmobile_config.json in assets, then the raw resource.
            val assetsList = context.assets.list("")
            if (assetsList != null && "inmobile.properties" in assetsList) {
                return loadFromProperties(context, serializer)
            }
            val inputStream = if (assetsList != null && "inmobile_config.json" in assetsList) {
                context.assets.open("inmobile_config.json")
            } else {
                // Falls back to a raw resource named inmobile_config in the app's own package. If
                // openInputStream returns null, the builder stays empty and the decoder receives
                // an empty string.
                context.contentResolver.openInputStream(
                    Uri.parse("android.resource://${context.packageName}/raw/inmobile_config")
                )
            }
            val builder = StringBuilder()
            inputStream?.readStreamLines {
                builder.append(it)
            }

            serializer.decodeString(builder.toString(), InMobileConfig.serializer())
        } catch (e: Exception) {
            e.printStackTrace()
            throw InvalidConfigException("Error loading InMobile config", e)
        }
    }

    private fun loadFromProperties(context: Context, serializer: JsonCodec): InMobileConfig {
        val properties = Properties()
        context.assets.open("inmobile.properties").use { properties.load(it) }

        // Quotes are removed anywhere in each value, not only at the ends, so "abc" becomes abc.
        val registerUrl = properties.getProperty("registerUrl")?.replace("\"", "")
        val logUrl =
            properties.getProperty("logUrl")?.replace("\"", "")
        val accountGuid =
            properties.getProperty("accountGuid")?.replace("\"", "")
        val applicationId =
            properties.getProperty("applicationId")?.replace("\"", "")
        val serverKeysMessage =
            properties.getProperty("serverKeysMessage")?.replace("\"", "")

        // applicationId is not checked and may be null or blank when it is passed on as appID.
        require(!registerUrl.isNullOrBlank()) { "registerUrl is null or empty" }
        require(!logUrl.isNullOrBlank()) { "logUrl is null or empty" }
        require(!accountGuid.isNullOrBlank()) { "accountGuid is null or empty" }
        require(!serverKeysMessage.isNullOrBlank()) { "serverKeysMessage is null or empty" }

        // serverKeysMessage names another asset file, whose raw bytes are decoded with decodeBytes
        // instead of as text.
        val serverKeysBytes = context.assets.open(serverKeysMessage).use { it.readBytes() }
        // An empty file is rejected here; loadConfig wraps this exception into
        // InvalidConfigException.
        if (serverKeysBytes.isEmpty()) {
            throw Exception("Failed to load serverKeysMessage")
        }

        val serverKeys = serializer.decodeBytes(
            serverKeysBytes,
            InMobileServerKeys.serializer()
        )

        return InMobileConfig(
            accountID = accountGuid,
            serverKeys = serverKeys,
            appID = applicationId,
            registerURL = registerUrl,
            logURL = logUrl,
        )
    }

}
