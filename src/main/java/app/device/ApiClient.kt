/*
 * Exposes the client's requests as suspend functions, each paired with callback-based async
 * variants. Each suspend function runs one action object (ByteUploader, IdentityExportLambda,
 * BulkUploadAction, ProbeAction, LogSubmitter3 or AuthenticateLambda) through
 * CoroutineBridge.withDefaultContext under its own integer code. Each base async variant wraps its
 * suspend call in CoroutineBridge.launchWithCallback under a different code. The remaining async
 * methods only fill in default arguments and forward to a base async variant. Action objects
 * receive this ApiClient and can reach the shared MobileSecurityClient through apiCore.
 */
package app.device

import com.belnevio.InMobileCallback
import com.belnevio.MMEConstants
import com.belnevio.MMEConstants.DISCLOSURES
import com.belnevio.MMEConstants.Logs

class ApiClient(
    internal val apiCore: MobileSecurityClient,
) {
    /**
     * Returns the map built by ByteUploader.uploadBytes, which receives the coroutine scope
     * supplied by withDefaultContext.
     */
    suspend fun sendBytes(body: ByteArray): Map<String, Any> =
        CoroutineBridge.withDefaultContext(6011) { ByteUploader(this@ApiClient, body).uploadBytes(this) }

    fun sendBytesAsync(opaqueObject: ByteArray, callback: InMobileCallback<Map<String, Any>>) {
        // This method returns nothing, so the caller gets the sendBytes result only through
        // callback.
        CoroutineBridge.launchWithCallback(6012, callback) { sendBytes(opaqueObject) }
    }

    /**
     * A null client is passed unchanged to IdentityExportLambda.
     */
    suspend fun fetchSelection(
        events: Collection<String>,
        client: String? = null,
    ): ByteArray = CoroutineBridge.withDefaultContext(
        6005) { IdentityExportLambda(this@ApiClient, events, client).exportBytes(this) }

    fun fetchSelectionAsync(
        requestSelectionList: List<String>,
        client: String? = null,
        callback: InMobileCallback<ByteArray>,
    ) {
        CoroutineBridge.launchWithCallback(
            6008,
            callback,
        ) { fetchSelection(requestSelectionList, client) }
    }

    /**
     * Takes the same arguments as fetchSelection but runs BulkUploadAction instead of
     * IdentityExportLambda, under a different code.
     */
    suspend fun fetchSelectionData(
        events: Collection<String>,
        client: String? = null,
    ): ByteArray =
        CoroutineBridge.withDefaultContext(6007) { BulkUploadAction(this@ApiClient, events, client).uploadBytes(this) }

    fun fetchSelectionDataAsync(
        requestSelectionList: Collection<String>,
        client: String? = null,
        callback: InMobileCallback<ByteArray>,
    ) {
        CoroutineBridge.launchWithCallback(
            6006,
            callback,
        ) { fetchSelectionData(requestSelectionList, client) }
    }

    fun fetchSelectionsAsync(
        requestSelectionList: List<String>,
        callback: InMobileCallback<ByteArray>,
    ) {
        // Forwards to fetchSelectionAsync with client left null.
        fetchSelectionAsync(requestSelectionList, null, callback)
    }

    fun fetchCollectionAsync(
        requestSelectionList: Collection<String>,
        callback: InMobileCallback<ByteArray>,
    ) {
        // Forwards to fetchSelectionDataAsync with client left null.
        fetchSelectionDataAsync(requestSelectionList, null, callback)
    }

    suspend fun fetchAll(): ByteArray =
        CoroutineBridge.withDefaultContext(6003) { ProbeAction(this@ApiClient).computeBytes(this) }

    fun fetchAllAsync(callback: InMobileCallback<ByteArray>) {
        // Forwards to sendDisclosuresAsync with no attributes, forInAuthenticate false and no
        // device token, so ProbeAction is not run here; fetchAllDataAsync is the async form of
        // fetchAll.
        sendDisclosuresAsync(null, false, null, callback)
    }

    fun fetchAllDataAsync(callback: InMobileCallback<ByteArray>) {
        CoroutineBridge.launchWithCallback(6004, callback) { fetchAll() }
    }

    fun fetchAllBytesAsync(callback: InMobileCallback<ByteArray>) {
        // Forwards to logEventsAsync with every argument at its default.
        logEventsAsync(null, null, null, null, false, null, callback)
    }

    /**
     * Null entries in messages are dropped before LogSubmitter3 sees them, while a null collection
     * stays null. Unlike the other actions, submit is called without the scope.
     */
    suspend fun logEvents(
        messages: Collection<Logs?>? = null,
        metadata: Map<String, String>? = null,
        mKeychainPrefix: String? = null,
        mExc: Map<DISCLOSURES, Boolean>? = null,
        mAddMLScores: Boolean = false,
        eventType: MMEConstants.MLEventType? = null,
    ): ByteArray = CoroutineBridge.withDefaultContext(
        6009
    ) { LogSubmitter3(mAddMLScores, metadata, mKeychainPrefix, this@ApiClient, messages?.filterNotNull(), mExc, eventType).submit() }

    fun logEventsAsync(
        logs: List<Logs>? = null,
        metadata: Map<String, String>? = null,
        keychainPrefix: String? = null,
        excludeFlags: Map<DISCLOSURES, Boolean>? = null,
        addMLScores: Boolean = false,
        eventType: MMEConstants.MLEventType? = null,
        callback: InMobileCallback<ByteArray>,
    ) {
        CoroutineBridge.launchWithCallback(
            6010,
            callback,
        ) { logEvents(logs, metadata, keychainPrefix, excludeFlags, addMLScores, eventType) }
    }

    fun logEventsFull(
        logs: List<Logs>?,
        metadata: Map<String, String>?,
        keychainPrefix: String?,
        excludeFlags: Map<DISCLOSURES, Boolean>?,
        addMLScores: Boolean,
        callback: InMobileCallback<ByteArray>,
    ) {
        // Same as logEventsAsync with eventType fixed to null.
        logEventsAsync(logs, metadata, keychainPrefix, excludeFlags, addMLScores, null, callback)
    }

    fun logEventsListAsync(logs: List<Logs>?, callback: InMobileCallback<ByteArray>) {
        // Sends only the logs; every other logEventsAsync argument keeps its default.
        logEventsAsync(logs, null, null, null, false, null, callback)
    }

    fun logEventsWithMapAsync(
        logs: List<Logs>?,
        metadata: Map<String, String>?,
        callback: InMobileCallback<ByteArray>,
    ) {
        // Sends logs and metadata with the remaining arguments at their defaults.
        logEventsAsync(logs, metadata, null, null, false, null, callback)
    }

    fun logEventsWithSourceAsync(
        logs: List<Logs>?,
        metadata: Map<String, String>?,
        keychainPrefix: String?,
        callback: InMobileCallback<ByteArray>,
    ) {
        // Adds keychainPrefix to the logs and metadata; exclusions, ML scores and event type stay
        // at defaults.
        logEventsAsync(logs, metadata, keychainPrefix, null, false, null, callback)
    }

    fun logEventsSimple(
        logs: List<Logs>?,
        metadata: Map<String, String>?,
        keychainPrefix: String?,
        excludeFlags: Map<DISCLOSURES, Boolean>?,
        callback: InMobileCallback<ByteArray>,
    ) {
        // Like logEventsFull, but with addMLScores fixed to false.
        logEventsAsync(logs, metadata, keychainPrefix, excludeFlags, false, null, callback)
    }

    /**
     * AuthenticateLambda is itself a suspend (CoroutineScope) -> ByteArray, so it is passed
     * directly as the block. It rejects a device token unless forInAuthenticate is true.
     */
    suspend fun sendDisclosures(
        attributes: Map<String, String>? = null,
        forInAuthenticate: Boolean = false,
        deviceToken: String? = null,
    ): ByteArray = CoroutineBridge.withDefaultContext(
        6001,
        AuthenticateLambda(forInAuthenticate, deviceToken, this, attributes)
    )

    fun sendDisclosuresAsync(
        attributes: Map<String, String>? = null,
        forInAuthenticate: Boolean = false,
        deviceToken: String? = null,
        callback: InMobileCallback<ByteArray>,
    ) {
        CoroutineBridge.launchWithCallback(
            6002,
            callback,
        ) { sendDisclosures(attributes, forInAuthenticate, deviceToken) }
    }

    fun sendDisclosuresMapAsync(attributes: Map<String, String>?, callback: InMobileCallback<ByteArray>) {
        // Forwards with forInAuthenticate false and no device token.
        sendDisclosuresAsync(attributes, false, null, callback)
    }

    fun sendFlaggedDisclosuresAsync(
        attributes: Map<String, String>?,
        forInAuthenticate: Boolean,
        callback: InMobileCallback<ByteArray>,
    ) {
        // Forwards without a device token. This is valid whichever way forInAuthenticate is set.
        sendDisclosuresAsync(attributes, forInAuthenticate, null, callback)
    }
}
