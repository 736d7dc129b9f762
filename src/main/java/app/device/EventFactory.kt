package app.device

import com.belnevio.MLScoringLog
import com.belnevio.MMEConstants
import com.belnevio.MMEUtilities
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject

/**
 * Factory for creating event objects
 */
class EventFactory {
    
    /**
     * Creates an AfaToken event
     */
    fun createStoredEvent(afaToken: String): RequestEvent = AfaToken(AfaToken2(afaToken))
    
    /**
     * Creates an AggregateLog event.
     */
    fun createScoredEvent(
        sdkVersion: String,
        data: Map<String, JsonArray>,
        jsonMlData: String?,
        attestationTimestamp: String?,
        checkedAt: String,
        authenticationScore: Float,
        propertiesMap: MLScoringLog?
    ): RequestEvent = AggregateLog(
        data = JsonObject(data),
        transactionId = jsonMlData,
        checkedAt = checkedAt,
        sdkVersion = sdkVersion,
        iaId3 = attestationTimestamp,
        logCollectionTime = authenticationScore,
        mobileRiskResults = propertiesMap
    )
    
    /**
     * Creates a CustomEvent
     */
    fun createCustomEvent(
        customVars: Map<String, String>,
        timestamp: String = MMEUtilities.getFormattedDateTime(System.currentTimeMillis())
    ): RequestEvent = CustomEvent(
        AnalyticsEvent(
            name = "CustomEvent",
            occurredAt = timestamp,
            vars = customVars
        )
    )
    
    /**
     * Creates a GdisApplicationObject (token) event
     */
    fun createGdisEvent(appGUID: String?): RequestEvent =
        GdisApplicationObject(DeviceIdentity2(appGUID))
    
    /**
     * Creates a RegistrationRequest event.
     */
    fun createRegistrationEvent(
        pubKeyEncoded: String,
        accountGuid: String,
        pids: Map<String, String?>
    ): RequestEvent = RegistrationRequest(RegistrationInfo(
        accountGUID = accountGuid,
        broadcastSupported = false,
        iaId3 = pids["ia_id_3"],
        pid = pids
            .filterValues { it != null }
            .map { (key, value) ->
                NameValuePair(key, value)
            }
            .toList(),
        platform = "Android",
        publicEncryptionKey = pubKeyEncoded,
        publicSigningKey = pubKeyEncoded,
        requireSiglist = true,
        sdkVersion = MMEConstants.MME_SDK_VERSION,
        status = "new",
        supportsRegResponse = true,
        type = "registration",
        wifiMacAddress = "02:00:00:00:00:00"
    ))
    
    /**
     * Creates a SigFileRequest event (used for various request types)
     */
    fun buildLog(type: String, deviceToken: String?): RequestEvent =
        SigFileRequest(ClientInfo(type, deviceToken))
    
    /**
     * Creates a DeltaRequest event
     */
    fun createVersionEvent(type: String, fromVersion: String, deviceToken: String?): RequestEvent =
        DeltaRequest(VersionedData(type, fromVersion, deviceToken))
    
    /**
     * Creates a UbaTokenData event
     */
    fun sigfileForKey(ubaToken: String): RequestEvent =
        UbaTokenData(UbaToken(ubaToken))
    
    /**
     * Creates an AmdApplicationObject event
     */
    fun createDigestEvent(token: String?, hashAlgorithm: String?, digests: List<String>): RequestEvent =
        AmdApplicationObject(AmdData(listOf(AndroidMessageDigest(token, hashAlgorithm, digests))))
    
    /**
     * Creates a MobileRiskModelRequest event
     */
    fun buildModelLog(models: List<Int>): RequestEvent =
        MobileRiskModelRequest(ModelPayload(models))
    
    /**
     * Creates an UnregisterEvent
     */
    fun createLogEvent(): RequestEvent = UnregisterEvent()
}
