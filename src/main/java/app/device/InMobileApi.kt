package app.device

import android.content.Context
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import com.belnevio.BurstReceipt
import com.belnevio.InMobileCallback
import com.belnevio.InMobileConfig
import com.belnevio.InMobileFailedException
import com.belnevio.MLScoringLog
import com.belnevio.MMEConstants
import com.belnevio.MMENetworking
import com.belnevio.MalwareLog
import com.belnevio.RootLog
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.coroutineScope

/**
 * The main singleton class of the SDK. It provides biometric authentication, device checks,
 * signature handling, log sending and machine learning event scoring.
 *
 * @param apiCore Core client that performs the SDK operations.
 * @param network Client used to fetch signatures.
 * @param networking Networking instance exposed through [getNetworking].
 * @param payloads Payloads client exposed through [getPayloads].
 * @param stateManager Holds the SDK state consulted before signatures are filtered.
 */
class InMobileApi internal constructor(
    internal val apiCore: MobileSecurityClient,
    internal val network: ApiClient2,
    private val networking: MMENetworking,
    private val payloads: ApiClient,
    internal val stateManager: StateManager
) {

    /**
     * Registers the device with the configured register URL and returns what the server
     * answered (MMEWrapper.start).
     */
    suspend fun runSuspend(context: Context?): Map<String, Any> {
        CoroutineBridge.initializeContext(context)
        return instance()
    }

    /** Registration with extra values sent alongside. */
    suspend fun instance(extras: Map<String, String>? = null): Map<String, Any> =
        DeviceRegistrar(SdkCore, extras, false, null).run()

    suspend fun sendLog(extras: Map<String, String>?): Map<String, Any> = instance(extras)

    suspend fun fetch(entries: Map<String, String>?): Map<String, Any> = instance(entries)

    /**
     * Sends the logs named (all enabled ones when null) with the disclosures given, under the
     * transaction id (MMEWrapper.sendDeviceData).
     */
    suspend fun sendDeviceData(
        context: Context?,
        transactionId: String?,
        disclosures: Map<MMEConstants.DISCLOSURES, Boolean>?,
        logNames: List<String>? = null
    ): Map<String, Any> {
        CoroutineBridge.initializeContext(context)
        val logs = logNames?.let { SdkCore.get(ConfigFactory::class).toLogTypes(it) }
        return sendLogsSuspend(logs, null, transactionId, disclosures)
    }

    /** Posts the logs to the burst URL and returns the receipt (MMEWrapper.sendBurstData). */
    suspend fun sendBurstData(
        transactionId: String?,
        logs: List<MMEConstants.Logs>,
        disclosures: Map<MMEConstants.DISCLOSURES, Boolean>?
    ): BurstReceipt = BurstSender(this, transactionId, logs, disclosures.orEmpty()).sendBurst()

    /** The facades' names for [sendLogsSuspend]; their log sets may be empty sets of anything. */
    suspend fun sendMLEventLogsSuspend(
        logs: Collection<Any?>?,
        additionalClearLogs: Map<String, String>? = null,
        apiKey: String? = null,
        disclosures: Map<MMEConstants.DISCLOSURES, Boolean>? = null,
        eventType: MMEConstants.MLEventType? = null
    ): Map<String, Any> =
        sendLogsSuspend(logs?.filterIsInstance<MMEConstants.Logs>(), additionalClearLogs, apiKey, disclosures, eventType)

    suspend fun sendMLEventLogs(
        logs: Collection<Any?>?,
        additionalClearLogs: Map<String, String>? = null,
        apiKey: String? = null,
        disclosures: Map<MMEConstants.DISCLOSURES, Boolean>? = null,
        eventType: MMEConstants.MLEventType? = null
    ): Map<String, Any> = sendMLEventLogsSuspend(logs, additionalClearLogs, apiKey, disclosures, eventType)

    suspend fun collectLogs(
        logs: Collection<Any?>?,
        additionalClearLogs: Map<String, String>? = null,
        apiKey: String? = null,
        disclosures: Map<MMEConstants.DISCLOSURES, Boolean>? = null,
        eventType: MMEConstants.MLEventType? = null
    ): Map<String, Any> = sendMLEventLogsSuspend(logs, additionalClearLogs, apiKey, disclosures, eventType)

    suspend fun sendLogs(
        logs: Collection<Any?>? = null,
        additionalClearLogs: Map<String, String>? = null,
        apiKey: String? = null
    ): Map<String, Any> = sendMLEventLogsSuspend(logs, additionalClearLogs, apiKey)

    suspend fun sendCustomLog(
        logs: Collection<Any?>?,
        additionalClearLogs: Map<String, String>?,
        apiKey: String?,
        disclosures: Map<MMEConstants.DISCLOSURES, Boolean>?
    ): Map<String, Any> = sendMLEventLogsSuspend(logs, additionalClearLogs, apiKey, disclosures)

    suspend fun sendLog(datum: Collection<Any?>?, request: Map<String, String>?): Map<String, Any> =
        sendMLEventLogsSuspend(datum, request)

    suspend fun sendLog(forceCheck: Boolean): RootLog = fetchRootLogSuspend(forceCheck)

    suspend fun sendLogSuspend(forceCheck: Boolean): RootLog = fetchRootLogSuspend(forceCheck)

    /** Records the user's disclosure choices; the collectors they turn off skip their logs. */
    fun setDisclosures(uniqueId: String?, disclosures: Map<MMEConstants.DISCLOSURES, Boolean>): Map<String, Any> {
        stateManager.setDisclosures(disclosures)
        return disclosures.mapKeys { it.key.name }
    }

    fun isRegistered(): Boolean = stateManager.isRegistered

    /** The log sender's names for the state, the client and the network. */
    internal val configStore: StateManager get() = stateManager
    internal val logProcessor: MobileSecurityClient get() = apiCore
    internal val logUploader: ApiClient2 get() = network
    @JvmName("apiCoreOf")
    internal fun getApiCore(): MobileSecurityClient = apiCore

    /** The signature named, fetched from the log URL unless the stored copy is current. */
    internal suspend fun fetchRemoteSignature(name: String): String? = fetchSignaturesSuspend(listOf(name))[name] as String?

    internal fun getSignature(type: String, context: CoroutineContext?): String? = readSignature(type, context)

    /** The signature-list request for the names (FilterSignaturesRequest). */
    internal suspend fun payloads(types: Collection<String>, minutes: Int?): ByteArray = payloads.fetchSelection(types)

    /**
     * Initializes the SDK and reports the result to the callback.
     *
     * @param callback Callback for the initialization result.
     */
    fun initialize(callback: InMobileCallback<Unit>) {
        launchApiCall(5006, callback) {
            initializeSuspend()
        }
    }

    /**
     * Initializes the SDK.
     * This is a suspend function and must be called from a coroutine.
     */
    suspend fun initializeSuspend() {
        runApiCall(5005) {
            apiCore.initialize()
        }
    }

    companion object {

        /**
         * Kotlin's lazy is synchronized by default, so SingletonHolder.getInstance() runs once
         * even when several threads make the first call together.
         */
        private val instance: Lazy<InMobileApi> = lazy { SingletonHolder.getInstance() }

        /**
         * The public, thread-safe accessor for the singleton instance of InMobileApi.
         * Use this to get the SDK instance for all API calls.
         */
        @JvmStatic
        fun getInstance(): InMobileApi = instance.value

        fun getInstanceLazy(): Lazy<InMobileApi> = instance

        /** Starts the SDK with the context and the configuration (MMEWrapper.setup). */
        internal suspend fun startSuspend(context: Context?, instanceId: String?, config: InMobileConfig?): String =
            SdkCalls.runSuspend(5001, SuspendInitTask(context, config, instanceId, null))

        internal suspend fun launch(context: Context?, instanceId: String? = null, config: InMobileConfig? = null): String =
            startSuspend(context, instanceId, config)

        internal fun getApiCore(api: InMobileApi): MobileSecurityClient = api.apiCore

        internal fun getStateManager(api: InMobileApi): StateManager = api.stateManager

        internal fun getNetwork(api: InMobileApi): ApiClient2 = api.network
    }

    /**
     * Initiates a fingerprint authentication prompt.
     *
     * @param activity The [FragmentActivity] context from which the prompt is launched.
     * @param promptInfo The [BiometricPrompt.PromptInfo] configuration for the prompt.
     * @param context The coroutine context the call is run in.
     * @param callback The [BiometricPrompt.AuthenticationCallback] to receive callbacks for authentication events.
     */
    fun authenticate(
        activity: FragmentActivity,
        promptInfo: BiometricPrompt.PromptInfo,
        context: CoroutineContext?,
        callback: BiometricPrompt.AuthenticationCallback
    ) {
        blockingApiCall(5020, context) {
            apiCore.authenticate(activity, promptInfo, callback)
        }
    }

    /**
     * Performs a fingerprint authentication prompt in the caller's coroutine context.
     * This is a suspend function and must be called from a coroutine.
     *
     * @param activity The [FragmentActivity] context from which the prompt is launched.
     * @param promptInfo The configuration for the prompt.
     * @param callback The callback for authentication events.
     */
    suspend fun authenticateSuspend(
        activity: FragmentActivity,
        promptInfo: BiometricPrompt.PromptInfo,
        callback: BiometricPrompt.AuthenticationCallback
    ) {
        // This runs in the caller's own coroutineContext rather than in a context passed in, as
        // authenticate allows.
        authenticate(activity, promptInfo, coroutineContext, callback)
    }

    // =================================================================================================
    // MACHINE LEARNING (ML) EVENTS
    // =================================================================================================

    /**
     * Sends an ML event and returns its scoring result.
     * This is a suspend function and must be called from a coroutine.
     *
     * @param eventType The event type to score.
     * @return The scoring result for the event.
     */
    suspend fun sendMLEventSuspend(
        eventType: MMEConstants.MLEventType
    ): MLScoringLog {
        return runApiCall(5017) {
            // Only the event type varies. Custom logs, backend key, site and fingerprint are left
            // null, and disclosures are off.
            apiCore.sendMlRequestWithFingerprint(
                eventType = eventType,
                customLogs = null,
                backendPublicKey = null,
                customLogsEncrypted = false,
                site = null,
                fingerprint = null,
                doDisclosures = false
            )
        }
    }

    /**
     * Sends an ML event and reports its scoring result to the callback (Java-friendly version).
     *
     * @param eventType The event type to score.
     * @param callback Callback to receive the scoring result or error.
     */
    fun sendMLEvent(
        eventType: MMEConstants.MLEventType,
        callback: InMobileCallback<MLScoringLog>
    ) {
        launchApiCall(5018, callback) {
            sendMLEventSuspend(eventType)
        }
    }

    /**
     * Get the networking client.
     *
     * @return MMENetworking instance
     */
    fun getNetworking(): MMENetworking {
        return networking
    }

    /**
     * Get the payloads client.
     *
     * @return Payloads client instance
     */
    fun getPayloads(): ApiClient {
        return payloads
    }

    /**
     * Checks if the device shows signs of being rooted.
     *
     * @param context The coroutine context the check is run in.
     * @return `true` if root indicators are detected, `false` otherwise.
     */
    fun isRooted(context: CoroutineContext?): Boolean {
        return blockingApiCall(5019, context) {
            apiCore.isRooted()
        }
    }

    /**
     * Checks if the device shows signs of being rooted, in the caller's coroutine context.
     */
    suspend fun isRootedSuspend(): Boolean {
        // The check runs in the caller's own coroutineContext.
        return isRooted(coroutineContext)
    }

    /**
     * Checks if the app is running on an emulator.
     *
     * @param context The coroutine context the check is run in.
     * @return `true` if an emulator is detected, `false` otherwise.
     */
    fun isEmulator(context: CoroutineContext?): Boolean {
        return blockingApiCall(5009, context) {
            apiCore.isEmulator()
        }
    }

    /**
     * Checks if the app is running on an emulator, in the caller's coroutine context.
     */
    suspend fun isEmulatorSuspend(): Boolean {
        return isEmulator(coroutineContext)
    }

    /**
     * Fetches a specific signature.
     *
     * @param signatureName The type of signature to fetch (e.g., MW_SIG, ROOT_SIG).
     * @param apiToken The API token for authentication.
     * @return The signature string.
     */
    suspend fun getSignatureSuspend(signatureName: String, apiToken: String): String {
        return runApiCall(5012) {
            // The token comes first here, the reverse of this method's own parameter order.
            fetchRemoteSignature(signatureName) ?: throw InMobileFailedException("Could not find a valid sigfile")
        }
    }

    /**
     * Fetches the given signatures. Signatures whose stored and remote copies already match are skipped.
     *
     * @param signatures The signature types to fetch.
     * @param minutes Optional interval passed to the state manager; when it reports true, nothing is skipped.
     * @return The fetched signatures.
     */
    suspend fun fetchSignaturesSuspend(signatures: Collection<String>, minutes: Int? = null): Map<String, Any> {
        return runApiCall(5011) {
            // Example: a request for MW_SIG and ROOT_SIG, with equal stored MW_SIG copies and no
            // stored ROOT_SIG, fetches only ROOT_SIG. When every name matches, an empty set is
            // still passed on.
            val sigs = filterSignatures(signatures, minutes)
            coroutineScope { FilterSignaturesRequest(sigs, this@InMobileApi, minutes).collect(this) }
        }
    }

    /**
     * Returns the set of signatures that still have to be fetched.
     * A signature is dropped when its stored copy equals the stored remote copy.
     */
    private suspend fun filterSignatures(signatures: Collection<String>, minutes: Int? = null): Set<String> {
        // This is a mutable set copy, so the caller's collection is never modified and duplicate
        // names collapse to one. Names other than MW_SIG, ROOT_SIG and LOG_CONFIG always pass
        // through unchanged.
        val remaining = signatures.toMutableSet()
        // A refresh is only consulted for a positive interval. Null, zero or negative minutes skip
        // isRefreshDue and go on to the comparisons. When it reports true, every requested name is
        // returned, even ones whose copies match.
        if (minutes != null && minutes > 0 && stateManager.isRefreshDue(minutes)) {
            return remaining
        }
        if (remaining.contains("MW_SIG")) {
            // Each read goes through readSignature in the caller's coroutineContext, so a request
            // that names all three signatures triggers up to six reads.
            val local = readSignatureSuspend("MW_SIG")
            val remote = readSignatureSuspend("REMOTE_MW_SIG")
            // MW_SIG is dropped only when both stored copies exist and are equal. Two missing
            // copies compare equal as null, and the local null check keeps the signature in that
            // case.
            if (local != null && local == remote) {
                remaining.remove("MW_SIG")
            }
        }
        if (remaining.contains("ROOT_SIG")) {
            val local = readSignatureSuspend("ROOT_SIG")
            val remote = readSignatureSuspend("REMOTE_ROOT_SIG")
            // ROOT_SIG follows the same rule as MW_SIG: a null local copy keeps ROOT_SIG even when
            // the remote copy is also null.
            if (local != null && remote == local) {
                remaining.remove("ROOT_SIG")
            }
        }
        // Returning early skips the two LOG_CONFIG reads when that name was not requested.
        if (!remaining.contains("LOG_CONFIG")) {
            return remaining
        }
        val local = readSignatureSuspend("LOG_CONFIG")
        val remote = readSignatureSuspend("REMOTE_LOG_CONFIG")
        // The null check is on the remote copy here. Because the two copies must also be equal,
        // the effect matches the branches above: both must be present and equal.
        if (remote != null && remote == local) {
            remaining.remove("LOG_CONFIG")
        }
        return remaining
    }

    /**
     * Reads the stored signature of the given type.
     *
     * @param listType The signature type to read (e.g., "MW_SIG", "REMOTE_MW_SIG").
     * @param context The coroutine context the read is run in.
     * @return The signature string if it exists, or `null` otherwise.
     */
    fun readSignature(listType: String, context: CoroutineContext?): String? {
        return blockingApiCall(5010, context) {
            apiCore.getStoredSignature(listType)
        }
    }

    /**
     * Reads the stored signature of the given type in the caller's coroutine context.
     */
    suspend fun readSignatureSuspend(listType: String): String? {
        return readSignature(listType, coroutineContext)
    }

    /**
     * Fetches a pre-parsed MalwareLog data model.
     */
    suspend fun getMalwareLogSuspend(): MalwareLog {
        return runApiCall(5015) {
            apiCore.getMalwareLog() ?: throw InMobileFailedException("No malware log")
        }
    }

    /**
     * Fetches a pre-parsed MalwareLog data model.
     *
     * @param callback The callback to handle success or error.
     */
    fun fetchMalwareLog(
        callback: InMobileCallback<MalwareLog>
    ) {
        launchApiCall(5016, callback) {
            getMalwareLogSuspend()
        }
    }

    /**
     * Sends a custom log.
     *
     * @param customLogData Optional custom data to include in the log.
     * @param refreshSig A flag to refresh signatures before sending.
     * @param apiKey Optional API key.
     */
    suspend fun sendCustomLogSuspend(
        customLogData: Map<String, Any?>? = null,
        refreshSig: Boolean = false,
        apiKey: String? = null
    ): Map<String, Any> {
        return runApiCall(5003) {
            apiCore.sendCustomLog(
                customData = customLogData,
                refreshSig = refreshSig,
                apiKey = apiKey
            )
        }
    }

    /**
     * Sends a custom log.
     *
     * @param customLogData Optional custom data to include in the log.
     * @param callback The callback to handle the success or error response.
     */
    @JvmOverloads
    fun sendCustomLog(
        customLogData: Map<String, String>? = null,
        callback: InMobileCallback<Map<String, Any>>
    ) {
        // With @JvmOverloads, Java sees sendCustomLog(callback) and sendCustomLog(customLogData,
        // callback).
        launchApiCall(5004, callback) {
            // Only the data is forwarded, so refreshSig stays false and apiKey stays null for this
            // entry point. A Map<String, String> is accepted where Map<String, Any?> is expected
            // because Map is covariant in its values.
            sendCustomLogSuspend(customLogData)
        }
    }

    /**
     * Sends a combined Burst Receipt containing the collected telemetry data.
     * This is a suspend function and must be called from a coroutine.
     *
     * @param apiKey Optional API key.
     * @param generalDisclosures Data disclosures to apply.
     * @param highPrivilegeLogs The sensitive data points to send.
     * @return The backend's response representing the result of the Burst Receipt processing.
     */
    suspend fun fetchBurstReceiptSuspend(
        apiKey: String? = null,
        generalDisclosures: Map<MMEConstants.DISCLOSURES, Boolean>? = null,
        highPrivilegeLogs: List<MMEConstants.Logs>?
    ): BurstReceipt {
        return runApiCall(5021) {
            apiCore.getBurstReceipt(
                apiKey = apiKey,
                highPrivilegeLogs = highPrivilegeLogs,
                generalDisclosures = generalDisclosures
            )
        }
    }

    /**
     * Sends telemetry logs to the backend.
     * This is a suspend function and must be called from a coroutine.
     *
     * @param highPrivilegeLogs The sensitive data points to send.
     * @param additionalClearLogs Extra, non-sensitive key-value pairs to include.
     * @param apiKey Optional API key.
     * @param generalDisclosures Data disclosures to apply.
     * @param mlEventType Optional ML event type.
     * @return The backend's response.
     */
    suspend fun sendLogsSuspend(
        highPrivilegeLogs: Collection<MMEConstants.Logs>? = null,
        additionalClearLogs: Map<String, String>? = null,
        apiKey: String? = null,
        generalDisclosures: Map<MMEConstants.DISCLOSURES, Boolean>? = null,
        mlEventType: MMEConstants.MLEventType? = null
    ): Map<String, Any> {
        return runApiCall(5007) {
            apiCore.sendLogs(
                apiKey = apiKey,
                highPrivilegeLogs = highPrivilegeLogs,
                additionalClearLogs = additionalClearLogs,
                generalDisclosures = generalDisclosures,
                mlEventType = mlEventType
            )
        }
    }

    /**
     * Sends telemetry logs to the backend and reports the response to the callback (Java-friendly version).
     *
     * @param highPrivilegeLogs The sensitive data points to send.
     * @param additionalClearLogs Extra, non-sensitive key-value pairs to include.
     * @param apiKey Optional API key.
     * @param generalDisclosures Data disclosures to apply.
     * @param mlEventType Optional ML event type.
     * @param callback Callback receiving the backend response.
     */
    @JvmOverloads
    fun sendLogs(
        highPrivilegeLogs: List<MMEConstants.Logs>? = null,
        additionalClearLogs: Map<String, String>? = null,
        apiKey: String? = null,
        generalDisclosures: Map<MMEConstants.DISCLOSURES, Boolean>? = null,
        mlEventType: MMEConstants.MLEventType? = null,
        callback: InMobileCallback<Map<String, Any>>
    ) {
        // With @JvmOverloads, Java gets overloads that drop trailing defaulted parameters one at a
        // time and always keep callback last.
        launchApiCall(5008, callback) {
            // The arguments are positional, so their order must match sendLogsSuspend. The List is
            // accepted where a Collection is expected.
            sendLogsSuspend(highPrivilegeLogs, additionalClearLogs, apiKey, generalDisclosures, mlEventType)
        }
    }

    /**
     * Fetches a RootLog data model.
     * This is a suspend function and must be called from a coroutine.
     *
     * @param logSignature A flag passed on to the root log request.
     */
    suspend fun fetchRootLogSuspend(logSignature: Boolean = false): RootLog {
        return runApiCall(5013) {
            apiCore.getRootLog(logSignature)
        }
    }

    /**
     * Fetches a RootLog data model using a callback (Java-compatible).
     *
     * @param logSignature A flag passed on to the root log request.
     * @param callback The callback to receive the result or error.
     */
    @JvmOverloads
    fun fetchRootLog(
        logSignature: Boolean = false,
        callback: InMobileCallback<RootLog>
    ) {
        launchApiCall(5014, callback) {
            // logSignature is forwarded unchanged, so Java callers using the callback-only
            // overload get false.
            fetchRootLogSuspend(logSignature)
        }
    }
}
