/*
 * Builds the device registration result in one of two ways, chosen by the state manager. Local
 * mode returns three stored signature values, with "Error" in place of any that are missing.
 * Otherwise the disclosure payload is posted to the configured register URL, and the response
 * bytes are handed to the payload component.
 */
package app.device

import com.belnevio.InvalidParameterException
import java.util.Locale

internal class DeviceRegistrar (
    private val sdk: SdkCore,
    private val extras: Map<String,String>?,
    private val verbose: Boolean,
    private val sessionId: String?,
) {

    suspend fun run(): Map<String, Any> {
        return if (sdk.stateManager.useLocalSignatures()) {
            val root = sdk.apiCore.readValue("ROOT_SIG") ?: "Error"
            val malware = sdk.apiCore.readValue("MW_SIG") ?: "Error"
            val logConfig = sdk.apiCore.readValue("LOG_CONFIG") ?: "Error"
            // Locale.ROOT keeps the key as "log_config" whatever the device's default locale.
            mapOf("root" to root, "malware" to malware, "LOG_CONFIG".lowercase(Locale.ROOT) to logConfig)
        } else {
            val appConfig = sdk.stateManager.currentConfig()
            // Registration cannot proceed without a URL, so this fails before any payload is
            // built.
            val regUrl = appConfig.registerURL ?: throw InvalidParameterException("No register URL provided during setup.")
            val body = sdk.payloads.sendDisclosures(extras, verbose, sessionId)
            val response = sdk.network.postPayload(regUrl, body, appConfig.accountID, appConfig.appID)
            // A null response is passed on as an empty byte array.
            sdk.payloads.sendBytes(response ?: ByteArray(0))
        }
    }

}
