/*
 * Fronts a device-security SDK. Each call first checks initialization, readiness or entitlements
 * through stateManager, then hands work to an injected service or to a short-lived job object run
 * in the caller's coroutine scope. Outgoing requests are built as RequestEvent entries by
 * sigfileHandler and turned into bytes by opaqueObjectService. Server bytes come back through
 * decodePayload, which sends each decoded object to the service that owns it and gathers result
 * values into one map. Server keys, or a stored config, must be in place first, because many calls
 * ask stateManager for entitlements or readiness before doing anything.
 */
package app.device

import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import com.belnevio.BurstReceipt
import com.belnevio.InAuthenticateMessage
import com.belnevio.InMobileFailedException
import com.belnevio.InMobileServerKeys
import com.belnevio.InMobileVersionInfo
import com.belnevio.InMobileVersionInfoService
import com.belnevio.InvalidParameterException
import com.belnevio.MLScoringLog
import com.belnevio.MMEConstants.DISCLOSURES
import com.belnevio.MMEConstants.Logs
import com.belnevio.MMEConstants.MLEventType
import com.belnevio.MalwareLog
import com.belnevio.RootLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import java.util.ServiceLoader

/**
 * Takes every collaborator through the constructor. The companion object gives other code access
 * to three of them (appVerificationService, stateManager, mlService) without an instance accessor.
 */
class MobileSecurityClient(
    internal val appVerificationService: AndroidMessageDigestProvider,
    internal val crypto: CryptoProvider,
    internal val dataManager: DataHub,
    internal val inAuthenticate: DeviceAuthenticator,
    internal val logCollectionService: LogConfigManager,
    internal val malwareService: MalwareScanner,
    internal val metadataService: DeviceReporter,
    internal val mlService: MlScoringReporter,
    internal val opaqueObjectService: AppComponents,
    internal val remoteConfigRepo: ConfigStore,
    internal val rootDetection: RootDetector,
    internal val serializer: JsonCodec,
    internal val stateManager: StateManager,
) {
    /**
     * A single EventFactory per client. It creates the version, log, stored and GDIS RequestEvent
     * entries that are later passed to opaqueObjectService.sendEntries.
     */
    internal val sigfileHandler = EventFactory()

    fun authenticate(activity: FragmentActivity, info: BiometricPrompt.PromptInfo, callback: BiometricPrompt.AuthenticationCallback) {
        // Reading biometricGateway runs the library-version and entitlement checks on every call
        // before the prompt is shown.
        biometricGateway.authenticate(activity, info, callback)
    }

    suspend fun initializeClient() {
        stateManager.initializeClient()
    }

    /** Starts the state again with the stored configuration (InMobileApi.initialize). */
    suspend fun initialize() {
        // A null stored config means the client was never set up with keys, so this throws instead
        // of passing null into stateManager.initialize.
        stateManager.initialize(
            config = StateManager.configStore(stateManager).config ?: throw InMobileFailedException("The device is not initialized"),
        )
    }

    /** The stored signature versions, by the names InMobileApi and DeviceRegistrar read them. */
    fun getStoredSignature(name: String?): String? = getSigfileVersion(name)

    /**
     * Same lookup as getStoredSignature, so it has the same blank-name and unknown-name
     * exceptions.
     */
    fun readValue(name: String?): String? = getSigfileVersion(name)

    /**
     * Only the exact status "COMPROMISED" counts as rooted. The call goes through getRootLog, so
     * the entitlement check and the IO-dispatched collection both apply.
     */
    suspend fun isRooted(): Boolean = getRootLog(false)?.rootStatus == "COMPROMISED"

    /**
     * Goes straight to the emulator detector with no stateManager check.
     */
    fun isEmulator(): Boolean = metadataService.emulatorDetector.isEmulator()

    /**
     * Only eventType is read. When mlService has no scoring log for that type, the nullable result
     * becomes an exception.
     */
    @Suppress("UNUSED_PARAMETER")
    fun sendMlRequestWithFingerprint(
        eventType: MLEventType,
        customLogs: Map<String, String>?,
        backendPublicKey: String?,
        customLogsEncrypted: Boolean,
        site: String?,
        fingerprint: String?,
        doDisclosures: Boolean,
    ): MLScoringLog = getMLScoringLog(eventType) ?: throw InMobileFailedException("No ML scoring log for $eventType")

    /** Sends the logs to the log URL and returns the transaction the server answered with. */
    suspend fun sendLogs(
        apiKey: String?,
        highPrivilegeLogs: Collection<Logs>?,
        additionalClearLogs: Map<String, String>?,
        generalDisclosures: Map<DISCLOSURES, Boolean>?,
        mlEventType: MLEventType?,
    ): Map<String, Any> = coroutineScope {
        // Null clear-log and disclosure maps become empty maps, but highPrivilegeLogs is passed
        // through as it is, even when null. The job runs in this coroutineScope, so the call
        // returns only when its children finish.
        SendLogsCoroutine2(apiKey, InMobileApi.getInstance(), highPrivilegeLogs, additionalClearLogs.orEmpty(),
            generalDisclosures.orEmpty(), mlEventType).sendLogs(this)
    }

    /** A custom log: its data goes with the logs as clear values. */
    @Suppress("UNUSED_PARAMETER")
    suspend fun sendCustomLog(customData: Map<String, Any?>?, refreshSig: Boolean, apiKey: String?): Map<String, Any> =
        sendLogs(apiKey, emptyList(), customData?.mapValues { it.value.toString() }, null, null)

    /**
     * Null log lists and disclosure maps become empty before the burst is sent through the
     * InMobileApi singleton.
     */
    suspend fun getBurstReceipt(apiKey: String?, highPrivilegeLogs: List<Logs>?, generalDisclosures: Map<DISCLOSURES, Boolean>?): BurstReceipt =
        BurstSender(InMobileApi.getInstance(), apiKey, highPrivilegeLogs.orEmpty(), generalDisclosures.orEmpty()).sendBurst()

    suspend fun processRequest(request: String?, collectNoticeTypes: List<Logs>?, disclosures: Map<DISCLOSURES, Boolean>?): String {
        // A null request becomes an empty string. The job runs inside this scope, so its child
        // coroutines end before the string is returned.
        return coroutineScope { LogSubmitJob(this@MobileSecurityClient, disclosures.orEmpty(), collectNoticeTypes.orEmpty(), request.orEmpty()).fetchLogs(this) }
    }

    /**
     * Accepts only the malware request names. A cached version of a type other than "malware" is
     * requested as a version event; otherwise the call falls back to getSigfile.
     */
    suspend fun getMalwareSigfile(requestList: List<String>?, version: String?): ByteArray {
        if (requestList.isNullOrEmpty()) {
            throw InvalidParameterException("Request list is null or empty")
        }
        // Every element must be one of these two names, and at least one must appear.
        val validRequestList = listOf("MW_SIG", "malware")
        val containsValidValue = requestList.containsAny(validRequestList)
        // For example, ["MW_SIG"] passes, while ["MW_SIG", "root"] is rejected because "root" is
        // not in the list.
        val containsInvalidValue = requestList.any { it !in validRequestList }
        if (!containsValidValue || containsInvalidValue) {
            throw InvalidParameterException("Request list contains an invalid value")
        }
        // The list is validated before entitlements are checked, so a bad list throws
        // InvalidParameterException whatever the entitlements are.
        stateManager.requireEntitlements(entitlements = listOf(Entitlement.INMOBILE, Entitlement.INAUTHENTICATE))
        if (version != null && !versionRegex.matches(version)) {
            throw InvalidParameterException("Invalid version format")
        }
        val versionResponse = malwareService.getCachedVersion()
        val type = versionResponse?.getType()
        // Without a cached malware version, or for the legacy type, fall back to the generic sigfile request
        if (versionResponse == null || type == "malware") {
            // getSigfile runs its own validation and entitlement check again on this fixed list.
            return getSigfile(listOf("MW_SIG"), version)
        }
        val signatureDataList = mutableListOf<RequestEvent>()
        // The event carries the sigfile name, the cached version and the caller's requested
        // version, which may be null.
        signatureDataList.add(
            sigfileHandler.createVersionEvent("MalwareSigfile", versionResponse.getVersion(), version),
        )
        return opaqueObjectService.sendEntries(signatureDataList)
    }

    suspend fun getSigfile(requestList: List<String>?, version: String?): ByteArray {
        if (requestList.isNullOrEmpty()) {
            throw InvalidParameterException("Request list is null or empty")
        }
        stateManager.requireEntitlements(entitlements = listOf(Entitlement.INMOBILE, Entitlement.INAUTHENTICATE))
        if (version != null && !versionRegex.matches(version)) {
            throw InvalidParameterException("Invalid version format")
        }
        // Unlike getMalwareSigfile, one known name is enough here. ["root", "other"] passes and
        // the unknown entry is handed to LogUploadJob unchanged.
        val isValidRequestList =
            requestList.contains("LOG_CONFIG") ||
                requestList.contains("ROOT_SIG") ||
                requestList.contains("root") ||
                requestList.contains("MW_SIG") ||
                requestList.contains("malware") ||
                requestList.contains("model")
        if (!isValidRequestList) {
            throw InvalidParameterException("Request list contains an invalid value")
        }
        // LogUploadJob builds the byte payload inside this scope.
        return coroutineScope { LogUploadJob(requestList, this@MobileSecurityClient, version).buildPayload(this) }
    }

    suspend fun sendLogs(
        logList: Collection<Logs?>?,
        simCardsInfo: Map<String, String>? = null,
        contextId: String? = null,
        disclosures: Map<DISCLOSURES, Boolean>? = null,
        eventType: MLEventType? = null,
    ): ByteArray {
        return coroutineScope {
            // Null entries are dropped from logList, but a null logList stays null. A null
            // contextId becomes an empty string, and null disclosures become an empty map.
            LogSubmitter2(this@MobileSecurityClient, disclosures.orEmpty(), logList?.filterNotNull(), simCardsInfo, contextId.orEmpty(), eventType).submit(this)
        }
    }

    suspend fun sendEventLogs(telephonyInfo: Map<String, String>? = null, audioLevel: DeviceTokenHolder? = null): ByteArray {
        // Telephony info and the DeviceTokenHolder are passed through as they are, even when null.
        return coroutineScope { DataCollector2(this@MobileSecurityClient, telephonyInfo, audioLevel).collectBytes(this) }
    }

    suspend fun getLogPayload(): ByteArray {
        // Sends a single log event through the same path as the sigfile requests.
        val entry = sigfileHandler.createLogEvent()
        return opaqueObjectService.sendEntries(listOf(entry))
    }

    fun getSigfileVersion(name: String?): String? {
        // A blank name throws before the initialization check, so it gets a parameter error even
        // on a client that is not set up.
        if (name.isNullOrBlank()) {
            throw InvalidParameterException("ListType parameter is null or empty")
        }
        stateManager.ensureInitialized()
        // Each known name reads one service. A missing cached or remote version comes back as
        // null, not an exception. "model" returns the toString of the whole values collection of
        // the model versions, not a single version.
        when (name) {
            "MW_SIG" -> return malwareService.getCachedVersion()?.getVersion()
            "REMOTE_ROOT_SIG" -> return remoteConfigRepo.getRemoteRootSigVersion()
            "model" -> return mlService.getModelVersions().values.toString()
            "REMOTE_LOG_CONFIG" -> return remoteConfigRepo.getRemoteLogConfigVersion()
            "ROOT_SIG" -> return rootDetection.getSigfileVersion()
            "LOG_CONFIG" -> return logCollectionService.getLogConfigListVersion()
            "REMOTE_MW_SIG" -> return remoteConfigRepo.getRemoteMalwareSigVersion()
        }
        // Reached only when the name matches none of the seven cases.
        throw InvalidParameterException("Could not find a valid sigfile")
    }

    fun getMLScoringLog(eventType: MLEventType): MLScoringLog? {
        stateManager.requireEntitlements(entitlements = listOf(Entitlement.INMOBILE, Entitlement.INAUTHENTICATE))
        // A null result means mlService has no log for that event type.
        return mlService.getScoringLog(eventType)
    }

    suspend fun getMalwareLog(): MalwareLog? {
        stateManager.requireEntitlements(entitlements = listOf(Entitlement.INMOBILE, Entitlement.INAUTHENTICATE))
        // Collects only the malware log key, then maps that entry to a MalwareLog. The result is
        // null when mapping yields nothing.
        val data = dataManager.collect(listOf(MalwareLogKeys.logKey()))
        return data.getMapped(MalwareLogKeys.logKey(), MalwareLogMapper)
    }

    suspend fun getRootLog(includeRootDetectionScoringDetails: Boolean): RootLog {
        stateManager.requireEntitlements(entitlements = listOf(Entitlement.INMOBILE, Entitlement.INAUTHENTICATE))
        // Root collection runs on the IO dispatcher. The flag decides whether scoring details are
        // included in the log.
        return withContext(Dispatchers.IO) {
            RootLogCollector(this@MobileSecurityClient, includeRootDetectionScoringDetails).collect(this)
        }
    }

    suspend fun decodePayload(mapByte: ByteArray?): Map<String, Any> {
        // Readiness is checked before the bytes, so an unready client throws even for empty input.
        stateManager.ensureReady()
        if (mapByte == null || mapByte.isEmpty()) {
            throw InvalidParameterException("The payload from the server is null or empty")
        }
        val response = opaqueObjectService.decode(mapByte)
        // LinkedHashMap keeps the order in which keys are first added. A later object writing the
        // same key replaces the earlier value.
        val result = LinkedHashMap<String, Any>()
        // Each server object is dispatched to the component that owns it; some also contribute result values
        for (item in response.getObjects()) {
            when (item) {
                is ConfigPayload -> {
                    // A config's model goes through applyScoring, the same method used for
                    // ScoringPayload. Its sigfiles are applied before its values are merged and
                    // onConfigApplied is called.
                    val model = item.getConfig().getModel()
                    if (model != null) {
                        mlService.applyScoring(model)
                    }
                    for (sigfilePayload in item.getConfig().getSigfiles()) {
                        applySigfile(sigfilePayload.getSigfile())
                    }
                    result.putAll(item.getConfig().getValues())
                    stateManager.onConfigApplied()
                }
                is RemoteConfigPayload -> remoteConfigRepo.saveRemoteConfig(item)
                is RemoteRulesPayload -> remoteConfigRepo.saveRemoteRules(item)
                is MobileRiskModelVersionResponse -> mlService.applyModel(item)
                is ScoringPayload -> mlService.applyScoring(item)
                is SigfilePayload -> {
                    val sigfile = item.getSigfile()
                    applySigfile(sigfile)
                    // The type name is rewritten, so a "malwareV2" sigfile with version "12" is
                    // reported as result["malware"] = "12", the same key as the legacy type.
                    result[sigfile.getType().replace("malwareV2", "malware")] = sigfile.getVersion()
                }
                is MalwarePayload -> result.putAll(malwareService.handlePayload(item))
                is AuthenticatePayload -> {
                    // The result and messages are stored as JSON strings produced by serializer,
                    // not as objects.
                    val messages = inAuthenticate.processPayload(item)
                    result["result"] = serializer.encode(item.getResult(), AuthenticateResult.serializer())
                    result["messages"] = serializer.encode(messages, ListSerializer(InAuthenticateMessage.serializer()))
                }
                is TransactionPayload -> result["transactionId"] = item.getTransaction().getId()
                is ErrorPayload -> {
                    // An expired license stops the whole decode. Objects earlier in the list have
                    // already been applied to their services. Any other error is only logged, and
                    // the loop goes on.
                    if (item.getError()?.getCode() == "license_expired") {
                        throw InMobileFailedException("The SDK license is expired")
                    }
                    SdkLogger.error("HandlePayload error: " + item.getError())
                }
            }
        }
        return result
    }

    suspend fun initializeWithServerKeys(keyId: String?, encoded: ByteArray?, hmac: String? = null, nonce: String? = null) {
        // The version check runs before any parameter check, so a module mismatch is reported
        // first.
        SdkLogger.startSession()
        verifyVersionConsistency()
        if (keyId.isNullOrEmpty()) {
            throw InvalidParameterException("AccountGUID is null or empty during initialize")
        }
        if (encoded == null || encoded.isEmpty()) {
            throw InvalidParameterException("ServerKeysMessage is null or empty during initialize")
        }
        // The bytes are read as UTF-8 text and parsed as InMobileServerKeys JSON. A parse failure
        // is logged, then rethrown wrapped with its cause.
        val decoded = runCatching { serializer.decode(encoded.decodeToString(), InMobileServerKeys.serializer()) }
        val error = decoded.exceptionOrNull()
        if (error != null) {
            SdkLogger.recordException(error)
            throw InMobileFailedException("Failed to deserialize the server keys", error)
        }
        val keys = decoded.getOrThrow()
        // The key id and the optional hmac are wrapped in Identifier. The nonce is passed as a
        // plain string and may be null.
        stateManager.initialize(Identifier(keyId), keys, if (hmac != null) Identifier(hmac) else null, nonce)
    }

    fun isBiometricAvailable(): Boolean {
        // Readiness is checked first. The gateway getter then adds its own version and entitlement
        // checks before canAuthenticate.
        stateManager.ensureReady()
        return biometricGateway.canAuthenticate()
    }

    fun isInitialized(): Boolean = stateManager.isInitialized()

    fun isRootCheckEnabled(): Boolean {
        return stateManager.isRootCheckEnabled()
    }

    private val biometricGateway: BiometricAuthenticator
        get() {
            // Biometrics need the Full library. Any other build throws with both the required and
            // the running version names.
            if (!LibraryVersion.isAvailable(LibraryVersion.Full)) {
                val required = LibraryVersion.Full
                val current = LibraryVersion.current()
                throw InMobileFailedException(
                    "Biometrics features are only available in the \"" + required + "\" library versions, you are running \"" + current + "\".",
                )
            }
            stateManager.requireEntitlements(entitlements = listOf(Entitlement.INMOBILE, Entitlement.INAUTHENTICATE))
            // Resolved again on each access. Nothing is cached in this class.
            return ServiceLocator.resolve(BiometricAuthenticator::class) as BiometricAuthenticator
        }

    internal suspend fun createStoredEntry(): RequestEvent? {
        // Returns null when no stored value has been collected under that key.
        val data = dataManager.collect(listOf(DeviceDataKeys.storedEntryKey()))
        val value = data.getString(DeviceDataKeys.storedEntryKey())
        if (value != null) {
            return sigfileHandler.createStoredEvent(value)
        }
        return null
    }

    /**
     * The trailing flag is forwarded to collectLogEntries in the includeScoring position. The
     * result is the request event paired with the log generation results.
     */
    internal suspend fun requestSigfileList(contextId: String?, logList: Collection<String>, eventType: MLEventType? = null, suppressRequest: Boolean = false) =
        collectLogEntries(contextId, logList, eventType, suppressRequest)

    private suspend fun collectLogEntries(
        contextId: String?,
        logList: Collection<String>,
        eventType: MLEventType? = null,
        includeScoring: Boolean = false,
    ): Pair<RequestEvent, LogGenerationResults> {
        return coroutineScope {
            // ScoreComputation runs in this scope with the log names, the optional event type and
            // the context id.
            ScoreComputation(this@MobileSecurityClient, logList, includeScoring, eventType, contextId).computeScore(this)
        }
    }

    internal suspend fun createGdisEntry(checkEntitlement: Boolean = true): RequestEvent? {
        // The entitlement check can be skipped. When it runs and GDIS is not granted, the result
        // is null and no data is collected.
        if (checkEntitlement && !stateManager.hasEntitlement(Entitlement.GDIS)) {
            return null
        }
        return sigfileHandler.createGdisEvent(dataManager.collectValue(DeviceDataKeys.gdisKey()))
    }

    /** The GDIS entry of a registration, before the entitlements are known. */
    internal suspend fun getRemoteConfigFlow(): RequestEvent? = createGdisEntry(false)

    internal suspend fun collectDeviceEntry(): RequestEvent? {
        // DeviceEntryCollector runs inside this scope. Its nullable result is returned unchanged.
        return coroutineScope { DeviceEntryCollector(this@MobileSecurityClient).invoke(this) }
    }

    // All bundled InMobile modules must share the runtime's base version (the part before "-")
    private fun verifyVersionConsistency() {
        // Every InMobileVersionInfoService provider on the classpath contributes one version info.
        val versionInfos = ServiceLoader.load(InMobileVersionInfoService::class.java).map { it.runtimeVersionInfo }
        // Without a runtime entry nothing can be compared, so initialization stops here.
        val runtimeInfo = versionInfos.firstOrNull { it.moduleId == "inmobile-runtime" }
            ?: throw InMobileFailedException(
                "InMobile runtime version info could not be validated.Please verify your InMobile dependency declarations and ensure that theAARs are not modified.",
            )
        val moduleInfos = versionInfos.filter { it != runtimeInfo }
        // Only the text before the first "-" is compared. With runtime "4.1.0-rc2", a module at
        // "4.1.0" passes and one at "4.2.0" throws. The error message lists every module, sorted.
        val baseVersion = runtimeInfo.versionNum.split("-")[0]
        for (info in moduleInfos) {
            if (info.versionNum.split("-")[0] != baseVersion) {
                throw InMobileFailedException(
                    "InMobile version mismatch found. Expecting base version " + baseVersion + ", found " +
                        versionInfos.sortedWith(VersionInfoComparator<InMobileVersionInfo>())
                            .joinToString(",", "[", "]", transform = VersionInfoFormatter),
                )
            }
        }
    }

    private fun applySigfile(sigfile: Sigfile) {
        // Only these three types change local state. Any other type, including plain "malware", is
        // ignored here.
        when (sigfile.getType()) {
            "log_config" -> logCollectionService.setLogConfigList(sigfile)
            "root" -> rootDetection.applySigfile(sigfile)
            "malwareV2" -> malwareService.applySigfile(sigfile)
        }
    }

    companion object {
        internal fun getAppVerificationService(client: MobileSecurityClient) = client.appVerificationService
        internal fun getStateManager(client: MobileSecurityClient) = client.stateManager
        internal fun getMlService(client: MobileSecurityClient) = client.mlService
        /**
         * The whole version must be one, two or three dot-separated digit groups. This is the
         * check used by getSigfile and getMalwareSigfile.
         */
        private val versionRegex = "((\\d+)\\.(\\d+)\\.(\\d+))|((\\d+)\\.(\\d+))|(\\d+)".toRegex()
    }
}
