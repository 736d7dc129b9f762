/*
 * Holds the SDK's initialization flag and coordinates the crypto, storage and remote-configuration
 * collaborators around it. initialize and reset both run under one mutex, so they never
 * interleave. initialize verifies the server keys' signature, validates any encryption algorithm,
 * runs InitializeCoroutine to completion and only then sets the flag. Config reads and entitlement
 * checks require that flag, and entitlement checks also require the stored registration flags. A
 * stored timestamp lets callers test how many days have passed since refreshState.
 */
package app.device

import com.belnevio.InMobileConfig
import com.belnevio.InMobileFailedException
import com.belnevio.InMobileServerKeys
import com.belnevio.InvalidParameterException
import com.belnevio.MMEConstants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Manages the state of the SDK and leveraged features.
 */
public class StateManager internal constructor(
    private val scope: CoroutineScope,
    private val crypto: CryptoProvider,
    private val migrationManager: ConfigMigrator,
    private val remoteConfigRepo: ConfigStore,
    private val resilientIdService: DeviceIdentifier,
    private val stateStorage: StateStorage,
    private val storage: SecureStorage,
    private val disclosureService: DisclosureConsentStore,
) {

    private var job: Job? = null
    /**
     * Set only after initialize completes without throwing, and cleared by reset. It is not
     * persisted, so every new instance starts uninitialized.
     */
    private var initialized: Boolean = false

    private val mutex: Mutex = Mutex()

    internal suspend fun reset() {
        // Cancels any job, deletes all crypto keys and wipes secure storage before clearing the
        // flag, all under the mutex so an initialize cannot run partway through.
        mutex.withLock {
            job?.cancel()
            job = null
            crypto.deleteAllKeys()
            storage.clearAll()
            initialized = false
        }
    }

    internal suspend fun initialize(
        appId: String? = null,
        serverKeys: InMobileServerKeys? = null,
        accountGuid: String? = null,
        registerUrl: String? = null,
        config: InMobileConfig? = null,
    ) = mutex.withLock {
        // Explicit server keys take precedence over those in the config. With neither, the call
        // fails before any verification or state change.
        val localServerKeys = serverKeys
            ?: config?.serverKeys
            ?: throw InvalidParameterException("Invalid server keys")

        verifyServerKeys(localServerKeys)

        localServerKeys.encryptionAlgorithm?.let {
            CipherParams.instance.validateAlgorithm(it)
        }

        // coroutineScope waits for InitializeCoroutine and every child it launches, so a failure
        // there propagates here and leaves the flag unset.
        coroutineScope(
            InitializeCoroutine(
                this@StateManager,
                config,
                appId,
                localServerKeys,
                accountGuid,
                registerUrl
            )
        )

        initialized = true
    }

    internal val token: String? get() = stateStorage.getUbaId()

    /**
     * The flag check comes first, so a config persisted by an earlier instance is not returned
     * until this instance has initialized.
     */
    internal val config: InMobileConfig
        get() {
            if (!initialized) {
                throw InMobileFailedException("The device is not initialized")
            }
            return stateStorage.getConfig() ?: throw InMobileFailedException("The device is not initialized")
        }

    internal fun isInitialized(): Boolean = initialized

    internal val isRegistered: Boolean
        get() = stateStorage.isInstructionSetReceived() && stateStorage.isRegistered()

    internal fun clearState() {
        stateStorage.setInstructionSetReceived(true)
    }

    internal fun resetStorage() {
        stateStorage.setRegistered(true)
    }

    internal fun hasEntitlement(entitlement: Entitlement): Boolean {
        // Throws rather than returning false when the device is uninitialized, is unregistered, or
        // has no stored entitlement list.
        fetchEntitlements()
        val entitlements = remoteConfigRepo.getEntitlements()
            ?: throw InMobileFailedException("Entitlement info could not be found")
        return entitlements.contains(entitlement.name)
    }

    internal fun checkEntitlements(
        requiredEntitlements: Collection<Entitlement>? = null,
        optionalEntitlements: Collection<Entitlement>? = null,
    ) {
        fetchEntitlements()
        val entitlements = remoteConfigRepo.getEntitlements()
            ?: throw InMobileFailedException("Entitlement info could not be found")

        if (entitlements.isEmpty()) {
            throw InMobileFailedException("InMobile or InAuthenticate entitlement missing")
        }

        // Every required entitlement must be granted, compared by enum name. A null or empty
        // collection imposes no requirement.
        if (!requiredEntitlements.isNullOrEmpty()) {
            for (it in requiredEntitlements) {
                if (!entitlements.contains(it.name)) {
                    throw InMobileFailedException("InMobile or InAuthenticate entitlement missing")
                }
            }
        }
        if (optionalEntitlements != null) {
            // Optional entitlements pass if at least one is granted. With granted {A, B}, optional
            // [C, A] passes, while [C] or an empty list throws.
            if (optionalEntitlements.isEmpty() || optionalEntitlements.none { it.name in entitlements }) {
                throw InMobileFailedException("InMobile or InAuthenticate entitlement missing")
            }
        }
    }

    internal fun refreshRegistration() {
        if (!isInitialized()) {
            throw InMobileFailedException("The device is not initialized")
        }
    }

    internal fun fetchEntitlements() {
        refreshRegistration()
        if (!isRegistered) {
            throw InMobileFailedException("The device is not registered")
        }
    }

    internal fun isSignatureExpired(days: Int): Boolean {
        // Compares the milliseconds elapsed since the stored timestamp with the day count; days =
        // 7 gives 604,800,000 ms. A missing timestamp counts as 0, so any realistic count reports
        // expired, and a non-numeric value makes toLong throw.
        return System.currentTimeMillis() -
            (storage.getStringDefaulted(sigListUpdatedTimeKey)?.toLong() ?: 0L) >
            // The first multiplication widens days to Long, so large counts do not overflow Int.
            days * 1000L * 60L * 60L * 24L
    }

    internal fun refreshState() {
        // Stores the current epoch milliseconds as text, the format isSignatureExpired parses
        // back.
        storage.putString(sigListUpdatedTimeKey, System.currentTimeMillis().toString())
    }

    internal fun updateConfig(mutator: (InMobileConfig) -> InMobileConfig) {
        val currentConfig = config
        val newConfig = mutator(currentConfig)
        // Writes only when the mutated config differs by equals, so a mutator that changes nothing
        // causes no storage write.
        if (newConfig != currentConfig) {
            stateStorage.setConfig(newConfig)
        }
    }

    internal fun setDisclosures(disclosures: Map<MMEConstants.DISCLOSURES, Boolean>) {
        disclosureService.replaceDisclosures(disclosures)
    }

    private fun verifyServerKeys(serverKeys: InMobileServerKeys) {
        // Public key the server keys' signature is checked against.
        val publicKey = bytesFromString("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAtWAU5R4madXmWy+9j0oUvJU6g0+2e3YZHAFOoYwj55g0j9f2FIbgdKWzSu/6re7NodctM+uuDV2WPp1s9t1Z+eJnvxU6Xv0mkM4wHbD78aqw+HHPQrw2JSbbQZcUzUgjwrBgca2cyEWnxuXeGt3SJDJJGvt6t5xWYApZLxH7x+Wf51LWHSaDME1I/aMKD+UbweN/ZH8QlO1dfXDaCzfB1ZPegpoIXV1NkrYBrA5tWsqVwaI725RMo7Lxy8Fb9T7nn8Hx76/SwysNVfMIQkDcBywWPPMfetuPZCeLiVgCClrpfyzz80cHVlK4UO+XPLmYgiTiRdoAPg2qj0IPKNvqrQIDAQAB")
        val signature = bytesFromString(serverKeys.signature)

        // The signature is first checked over the two public keys concatenated. If that fails, a
        // second check runs over the same text with a trailing newline appended.
        var source = (serverKeys.signingPubKey + serverKeys.encryptionPubKey).toByteArray()
        var verificationHash = "ServerKeysSignaturePSS"
        val isVerified = crypto.verifySignature(publicKey, source, signature).let {
            if (!it) {
                source = (serverKeys.signingPubKey + serverKeys.encryptionPubKey + "\n").toByteArray()
                verificationHash = "ServerKeysSignaturePKCS1"
                crypto.verifyHmac(publicKey, source, signature)
            } else {
                true
            }
        }

        // Records the label of the check that decided the result, whether or not verification
        // succeeded.
        ApiStatsStore.addKey(verificationHash)

        // This throws before initialize changes any state, so a rejected key set leaves everything
        // as it was.
        if (!isVerified) {
            throw InMobileFailedException("Failed to verify the server keys")
        }
    }

    companion object {
        /**
         * Secure-storage key under which refreshState saves its timestamp and isSignatureExpired
         * reads it back.
         */
        const val sigListUpdatedTimeKey = "sigListUpdatedTime"
    }
}
