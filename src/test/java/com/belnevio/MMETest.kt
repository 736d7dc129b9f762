package com.belnevio

import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import app.device.InMobileApi
import app.device.RootDetector
import app.device.Sigfile
import com.belnevio.rn.InMobilePackage
import com.facebook.react.ReactPackage
import device.ServiceRegistry
import jsdriver.JsDriver
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowBuild
import standin.AndroidKeyStoreProvider
import standin.RiskServer

/**
 * Issue 12's jobs through MME, MMEController and InMobileApi after the app's SDK start (InMobile.setup). The SDK checks
 * the server's key set against the key in its own source, so the stand-in's keys are refused and the device is never
 * initialized: each job stops there, before anything is sent.
 */
@RunWith(RobolectricTestRunner::class)
class MMETest {
    private val server = RiskServer()
    private lateinit var url: String

    @Before
    fun start() {
        url = startAsTheApp(server)
    }

    @After
    fun stop() = server.stop()

    /** The job ends with the SDK's refusal of an uninitialized device, and the stand-in has received nothing. */
    private fun refused(vararg jobs: suspend () -> Any?) {
        for (job in jobs) {
            val e = runCatching { runBlocking { job() } }.exceptionOrNull()
            assertEquals("The device is not initialized", (e as InMobileFailedException).message)
        }
        assertTrue(server.received.isEmpty())
    }

    @Test
    fun customLog() = refused({ InMobileApi.getInstance().sendCustomLogSuspend(mapOf("event" to "checkout", "cart" to "3")) })

    @Test
    fun signatureListThenDelta() = refused(
        { InMobileApi.getInstance().fetchSignaturesSuspend(listOf("MW_SIG", "ROOT_SIG")) },
        { MME.generateListRequestPayload(listOf("MW_SIG"), null) },
        { MME.generateDeltaRequestPayload(listOf("MW_SIG"), "1") },
        { MMEController.requestListUpdate(url, listOf("ROOT_SIG"), null) },
    )

    @Test
    fun rootMalwareAndEmulatorChecks() {
        assertFalse(InMobileApi.getInstance().isEmulator(null))
        ShadowBuild.setFingerprint("generic/sdk_gphone64_x86_64/emu64x:15/userdebug")
        // one property alone does not count
        assertFalse(InMobileApi.getInstance().isEmulator(null))
        ShadowBuild.setModel("sdk_gphone64_x86_64")
        assertTrue(InMobileApi.getInstance().isEmulator(null))
        refused({ InMobileApi.getInstance().isRooted(null) }, { MME.getRootDetectionState(true) }, { InMobileApi.getInstance().getMalwareLogSuspend() })
    }

    @Test
    fun mlEvent() = refused({ InMobileApi.getInstance().sendMLEventSuspend(MMEConstants.MLEventType.LOGIN) },
        { MMEController.sendLogs(url, eventType = MMEConstants.MLEventType.LOGIN) })

    @Test
    fun customerMessageAnswer() {
        val id = server.queueMessage("Confirm the payment of 20.00?")
        val message = InAuthenticateMessage("m-1", 0, null, "confirmation", null, "text/plain", id, null)
        refused({ MME.generateCustomerResponsePayload(message, "accept", "token-1", null) },
            { MMEController.sendCustomerResponse("accept", message, url, "token-1", null) },
            { MME.generateUpdateDeviceTokenPayload("token-2") })
        assertEquals(1, server.queued.size)
    }

    @Test
    fun biometricAuthentication() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val info = BiometricPrompt.PromptInfo.Builder().setTitle("Sign in").setNegativeButtonText("Cancel").build()
        val callback = object : BiometricPrompt.AuthenticationCallback() {}
        // the library is the Full variant, so the entitlement check (of an initialized device) is what refuses
        refused({ MME.authenticate(activity, info, callback) }, { MMEController.authenticate(activity, info, callback) })
    }

    @Test
    fun logPayloadAndControllerLogs() = refused({ MME.generateLogPayload() }, { MME.handlePayload("{}".toByteArray()) },
        { MMEController.sendLogs(url, listOf("device_info_logs")) })

    @Test
    fun unregisterClearsTheLocalState() {
        val root = ServiceRegistry.get(RootDetector::class)
        root.applySigfile(Sigfile("root", "4", listOf("{}")))
        refused({ MME.unRegister(RuntimeEnvironment.getApplication()) })
        // without a configuration there is no server to tell; the keys and stored state are cleared
        runBlocking { MMEController.unregister(RuntimeEnvironment.getApplication(), null) }
        assertNull(root.getSigfileVersion())
        assertTrue(server.received.isEmpty())
    }

    companion object {
        /** Starts the stand-in and sets the SDK up as the app does, with the stand-in's keys; returns its URL. */
        fun startAsTheApp(server: RiskServer): String {
            AndroidKeyStoreProvider.install()
            val url = server.start()
            val js = JsDriver(RuntimeEnvironment.getApplication(), listOf<ReactPackage>(InMobilePackage()))
            val config = mapOf("accountID" to "account-1", "registrationURL" to url, "logURL" to url,
                "serverKeys" to server.serverKeys().toString())
            assertEquals("Failed to verify the server keys", (js.call("InMobile", "setup", config).await().value as Map<*, *>)["message"])
            return url
        }
    }
}
