package com.belnevio

import android.content.Context
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import app.device.ApiClient
import app.device.BiometricAuthCoroutine2
import app.device.ConfigFactory
import app.device.CoroutineBridge
import app.device.DeviceAuthenticator
import app.device.InAuthenticateCall
import app.device.InMobileApi
import app.device.UnregisterJob
import app.device.inMobileRootCheckResultLambda
import device.ServiceRegistry
import kotlinx.coroutines.coroutineScope

/**
 * The SDK in payload mode: each generate call returns an encrypted payload for the host to send to
 * the server, and [handlePayload] reads the server's answer. The services come from the SDK's own
 * container, which [init] starts.
 */
/** The payload facade under the name PayloadSender3 gives it. */
typealias LogClient = MME

object MME {
    val inMobile: InMobileApi by ServiceRegistry.inject(InMobileApi::class)

    val payloads: ApiClient by ServiceRegistry.inject(ApiClient::class)

    internal val apiHelper: ConfigFactory by ServiceRegistry.inject(ConfigFactory::class)

    val inAuthenticate: DeviceAuthenticator by ServiceRegistry.inject(DeviceAuthenticator::class)

    /** Starts the SDK for the account with the server's keys message. */
    suspend fun init(context: Context, accountGuid: String, serverKeys: ByteArray, applicationId: String?, extraParam: String?) {
        val appContext = CoroutineBridge.initializeContext(context)
        InMobileApi.startSuspend(appContext, null, apiHelper.createConfig(accountGuid, serverKeys, applicationId, extraParam, null, null))
    }

    suspend fun authenticate(activity: FragmentActivity, promptInfo: BiometricPrompt.PromptInfo, callback: BiometricPrompt.AuthenticationCallback) =
        coroutineScope { BiometricAuthCoroutine2(this@MME, activity, promptInfo, callback).authenticate(this) }

    /**
     * The logs named in [logNames] (all when null) with [customData], filed under the transaction
     * id [logFilter].
     */
    suspend fun generateLogPayload(
        logNames: List<String>? = null,
        customData: Map<String, String>? = null,
        logFilter: String? = null,
        disclosures: Map<MMEConstants.DISCLOSURES, Boolean>? = null,
        eventType: MMEConstants.MLEventType? = null,
    ): ByteArray = payloads.logEvents(
        logNames?.let { apiHelper.toLogTypes(it) }, customData, logFilter, disclosures, false, eventType,
    )

    /** Asks for the signature lists named in [list]. */
    suspend fun generateListRequestPayload(list: List<String>, sessionId: String?): ByteArray = payloads.fetchSelection(list, sessionId)

    /** Asks for the malware signature changes since [version]. */
    suspend fun generateDeltaRequestPayload(list: List<String>, version: String): ByteArray = payloads.fetchSelectionData(list, version)

    /** The response to a customer message; [priority] is the caller's and is not sent. */
    suspend fun generateCustomerResponsePayload(
        message: InAuthenticateMessage,
        response: String,
        token: String?,
        @Suppress("UNUSED_PARAMETER") priority: String?,
    ): ByteArray = inAuthenticate.authenticate(message, response, token)

    suspend fun generateUpdateDeviceTokenPayload(token: String): ByteArray = inAuthenticate.refreshToken(token)

    /** Asks for the customer messages waiting for the device; [token] is stored as its InAuthenticate token. */
    suspend fun generateCustomerMessagesPayload(token: String): ByteArray = coroutineScope(InAuthenticateCall(this, token))

    suspend fun handlePayload(payload: ByteArray): Map<String, Any> = payloads.sendBytes(payload)

    /** The unregister payload; empty when it could not be built. */
    suspend fun unRegister(context: Context): ByteArray {
        CoroutineBridge.initializeContext(context)
        return coroutineScope { UnregisterJob(this@MME).invokeUnregister(this) } ?: ByteArray(0)
    }

    suspend fun getRootDetectionState(flag: Boolean): RootLog = coroutineScope { inMobileRootCheckResultLambda(this@MME, flag)(this) }
}

