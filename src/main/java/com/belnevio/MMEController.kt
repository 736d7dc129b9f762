package com.belnevio

import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import android.content.Context
import app.device.ApiClient
import app.device.ApiClient2
import app.device.ApplicationIdCopier
import app.device.BiometricAuthCoroutine4
import app.device.ConfigFactory
import app.device.CoroutineBridge
import app.device.DeviceAuthenticator
import app.device.InMobileApi
import app.device.JsonCodec
import app.device.PayloadSender2
import app.device.RootCheckTask
import app.device.SendCustomerResponseContinuation
import app.device.SignatureCollector
import app.device.StateManager
import app.device.UnregisterAction
import device.ServiceRegistry
import kotlinx.coroutines.coroutineScope

/**
 * The SDK in controller mode: each call posts to the server URL the caller gives (kept in the
 * stored config) and returns the server's answer. The SDK must have been started.
 */
object MMEController {
    @JvmStatic
    fun getInstance(): MMEController = this

    val stateManager: StateManager by ServiceRegistry.inject(StateManager::class)

    val inMobile: InMobileApi by ServiceRegistry.inject(InMobileApi::class)

    internal val apiHelper: ConfigFactory by ServiceRegistry.inject(ConfigFactory::class)

    val network: ApiClient2 by ServiceRegistry.inject(ApiClient2::class)

    val payloads: ApiClient by ServiceRegistry.inject(ApiClient::class)

    val serializer: JsonCodec by ServiceRegistry.inject(JsonCodec::class)

    val inAuthenticate: DeviceAuthenticator by ServiceRegistry.inject(DeviceAuthenticator::class)

    suspend fun authenticate(activity: FragmentActivity, promptInfo: BiometricPrompt.PromptInfo, callback: BiometricPrompt.AuthenticationCallback) =
        coroutineScope { BiometricAuthCoroutine4(this@MMEController, activity, promptInfo, callback).runAuthentication(this) }

    /** Posts the logs named in [logs] (all when null) with [params] to [serverUrl]. */
    suspend fun sendLogs(
        serverUrl: String,
        logs: List<String>? = null,
        params: Map<String, String>? = null,
        token: String? = null,
        disclosures: Map<MMEConstants.DISCLOSURES, Boolean>? = null,
        eventType: MMEConstants.MLEventType? = null,
    ): Map<String, Any> {
        stateManager.updateConfig(ApplicationIdCopier(serverUrl))
        return inMobile.sendLogsSuspend(logs?.let { apiHelper.toLogTypes(it) }, params, token, disclosures, eventType)
    }

    /** Posts the response to a customer message to [serverUrl]; [priority] is the caller's and is not sent. */
    @Suppress("UNCHECKED_CAST")
    suspend fun sendCustomerResponse(
        response: String,
        message: InAuthenticateMessage,
        serverUrl: String,
        token: String?,
        @Suppress("UNUSED_PARAMETER") priority: String?,
    ): Map<String, Any> = coroutineScope {
        SendCustomerResponseContinuation(response, message, serverUrl, this@MMEController, token).sendResponse(this) as Map<String, Any>
    }

    suspend fun updateDeviceToken(token: String, serverUrl: String) =
        coroutineScope { PayloadSender2(this@MMEController, token, serverUrl).runSend(this) }

    /** Unregisters at [serverUrl] (else the configured register URL) and clears the local state. */
    suspend fun unregister(context: Context, serverUrl: String?) {
        CoroutineBridge.initializeContext(context)
        if (serverUrl != null) stateManager.updateConfig { it.copy(registerURL = serverUrl) }
        coroutineScope { UnregisterAction(inMobile).runUnregister(this) }
    }

    /** Fetches the signature lists named in [signatureNames] from [serverUrl]. */
    suspend fun requestListUpdate(serverUrl: String, signatureNames: List<String>, token: String?): Map<String, Any?> =
        coroutineScope { SignatureCollector(signatureNames, this@MMEController, token, serverUrl).collect(this) }

    suspend fun getRootDetectionState(flag: Boolean): RootLog = coroutineScope { RootCheckTask(this@MMEController, flag).collectRootLog(this) }
}
