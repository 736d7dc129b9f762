package app.device

import com.belnevio.MMEController
import kotlinx.coroutines.CoroutineScope

/**
 * Handles signature collection including malware and root signatures
 */
class SignatureCollector(
    private val signatureNames: List<String>,
    private val controller: MMEController,
    private val token: String?,
    private val deviceId: String,
) {
    /**
     * Collect signatures from InMobile API
     * @param scope The coroutine scope
     * @return Map of signature names to their values
     */
    suspend fun collect(scope: CoroutineScope): Map<String, Any?> {
        // Normalize signature names
        val processedNames = signatureNames.toMutableSet()
        // Callers may pass the short names "root" and "malware". They are rewritten to the API
        // names, and because this is a set, asking for both spellings fetches only once.
        if (processedNames.remove("root")) {
            processedNames.add("ROOT_SIG")
        }
        if (processedNames.remove("malware")) {
            processedNames.add("MW_SIG")
        }

        // Update the state manager with the device id
        controller.stateManager.updateState(LogUrlOverride(deviceId))

        val localSignatures = mutableMapOf<String, Any?>()

        // Get malware signature using the token
        token?.let {
            // Removing MW_SIG here keeps apiCore from fetching it again. With no token, MW_SIG
            // stays in the set and is fetched through apiCore instead.
            if (processedNames.remove("MW_SIG")) {
                localSignatures["MW_SIG"] = controller.inMobile.getSignatureSuspend("MW_SIG", it)
            }
        }

        // Get remaining signatures from InMobile API
        if (processedNames.isNotEmpty()) {
            localSignatures.putAll(controller.inMobile.fetchSignaturesSuspend(processedNames))
        }

        // Map signature names to their final keys
        val signatureKeyMap = listOf(
            "MW_SIG" to "malware",
            "ROOT_SIG" to "root",
            "LOG_CONFIG" to "log_config"
        )
        
        // Each value stays under its API key and is copied under its short key. Absent or null
        // sources are skipped.
        for ((source, target) in signatureKeyMap) {
            localSignatures[source]?.let { localSignatures[target] = it }
        }
        
        return localSignatures
    }
}
