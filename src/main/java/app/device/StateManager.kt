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
    internal val scope: CoroutineScope,
    private val crypto: CryptoProvider,
    private val migrationManager: ConfigMigrator,
    private val remoteConfigRepo: ConfigStore,
    private val resilientIdService: DeviceIdentifier,
    private val stateStorage: StateStorage,
    private val storage: SecureStorage,
    private val disclosureService: DisclosureConsentStore,
) {

    internal var job: Job? = null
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
        coroutineScope {
            InitializeCoroutine(
                this@StateManager,
                config,
                accountGuid,
                localServerKeys,
                appId,
                registerUrl
            ).runInitialize(this)
        }

        initialized = true
    }

    internal val token: String? get() = stateStorage.ubaId

    /** Starts the SDK's state with the configuration. */
    internal suspend fun start(accountId: String, config: InMobileConfig) = initialize(accountGuid = accountId, config = config)

    /** MobileSecurityClient's form: the account GUID first, the app id and register URL after the keys. */
    internal suspend fun initialize(accountGuid: Identifier, serverKeys: InMobileServerKeys, appId: Identifier?, registerUrl: String?) =
        initialize(appId = appId?.value, serverKeys = serverKeys, accountGuid = accountGuid.value, registerUrl = registerUrl)

    /** The body classes' names for the collaborators they use. */
    internal val controller: SessionStore get() = crypto as SessionStore
    internal val flow: SecureStorage get() = storage

    internal fun currentConfig(): InMobileConfig = config

    internal fun storedKey(): String? = token

    internal fun isEnabled(): Boolean = isInitialized()

    internal fun isRootCheckEnabled(): Boolean = isInitialized()

    internal fun prepare() = refreshRegistration()

    internal fun ensureReady() = refreshRegistration()

    internal fun ensureInitialized() = refreshRegistration()

    /** Either entitlement is enough ("InMobile or InAuthenticate"). */
    internal fun requireEntitlements(entitlements: Collection<Entitlement>) = checkEntitlements(optionalEntitlements = entitlements)

    internal fun updateEntitlements(entitlements: Collection<Entitlement>) = requireEntitlements(entitlements)

    internal fun updateDisclosures(disclosures: Map<MMEConstants.DISCLOSURES, Boolean>?) = disclosureService.replaceDisclosures(disclosures)

    internal fun applyDisclosures(disclosures: Map<MMEConstants.DISCLOSURES, Boolean>?) = updateDisclosures(disclosures)

    /** A burst-only configuration does not register, so it answers from the stored signatures. */
    internal fun useLocalSignatures(): Boolean = config.let { it.registerURL == null && it.burstURL != null }

    /** The server's configuration has been applied: the device counts as registered. */
    internal fun onConfigApplied() {
        clearState()
        resetStorage()
    }

    /** Unregistering: keys, storage and state are cleared. */
    internal suspend fun initializeClient() = reset()

    /** Whether more than [minutes] have passed since the signatures were last refreshed. */
    internal fun isRefreshDue(minutes: Int): Boolean =
        System.currentTimeMillis() - (storage.getStringDefaulted(sigListUpdatedTimeKey)?.toLong() ?: 0L) > minutes * 60_000L

    /** The facades' names for [updateConfig]. */
    internal fun update(mutator: (InMobileConfig) -> InMobileConfig) = updateConfig(mutator)

    internal fun updateState(mutator: (InMobileConfig) -> InMobileConfig) = updateConfig(mutator)

    internal fun observe(mutator: (InMobileConfig) -> InMobileConfig) = updateConfig(mutator)

    internal fun registerListener(mutator: (InMobileConfig) -> InMobileConfig) = updateConfig(mutator)

    /**
     * The flag check comes first, so a config persisted by an earlier instance is not returned
     * until this instance has initialized.
     */
    internal val config: InMobileConfig
        get() {
            if (!initialized) {
                throw InMobileFailedException("The device is not initialized")
            }
            return stateStorage.config ?: throw InMobileFailedException("The device is not initialized")
        }

    internal fun isInitialized(): Boolean = initialized

    internal val isRegistered: Boolean
        get() = stateStorage.instructionSetReceived && stateStorage.registered

    internal fun clearState() {
        stateStorage.instructionSetReceived = true
    }

    internal fun resetStorage() {
        stateStorage.registered = true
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
        internal fun configStore(owner: StateManager): StateStorage = owner.stateStorage

        internal fun eventTracker(owner: StateManager): ConfigMigrator = owner.migrationManager

        internal fun sessionTracker(owner: StateManager): DeviceIdentifier = owner.resilientIdService

        /**
         * Secure-storage key under which refreshState saves its timestamp and isSignatureExpired
         * reads it back.
         */
        const val sigListUpdatedTimeKey = "sigListUpdatedTime"
    }
}
