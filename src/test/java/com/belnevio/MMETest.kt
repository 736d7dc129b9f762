package com.belnevio

import android.app.KeyguardManager
import android.content.pm.PackageInfo
import android.hardware.biometrics.BiometricManager
import android.os.Looper
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import app.device.BiometricAuthenticator
import app.device.InMobileApi
import app.device.VerifiedStart
import device.ServiceRegistry
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.builtins.ListSerializer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowBuild
import standin.RiskServer
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The risk SDK's jobs through InMobileApi, MME and MMEController against the stand-in risk server, from a start
 * that passed the server-key check (VerifiedStart: the check itself refuses the stand-in's keys).
 */
@RunWith(RobolectricTestRunner::class)
class MMETest {
    private val server = RiskServer()
    private val app get() = RuntimeEnvironment.getApplication()
    private val api get() = InMobileApi.getInstance()

    @After
    fun stop() = server.stop()

    /** Posts a payload MME generated as the host would, to the stand-in; returns its answer. */
    private fun post(payload: ByteArray): ByteArray =
        runBlocking { MMEController.network.postPayload(server.url(), payload, "account-1", "app-1") }!!

    @Test
    fun registrationRecordsTheDeviceAndAnswersTheLogConfig() {
        VerifiedStart.start(server)
        assertFalse(api.isRegistered())
        assertEquals(mapOf("log_config" to "1"), runBlocking { api.runSuspend(app) })
        val registration = server.registrations.single()
        assertEquals(listOf("account-1", "app-1", "new"), listOf(registration.getJSONObject("data").getString("accountGUID"),
            registration.getString("appId"), registration.getJSONObject("data").getString("status")))
        assertTrue(api.isRegistered())
    }

    @Test
    fun customLogSendsItsData() {
        VerifiedStart.registered(server)
        val answer = runBlocking { api.sendCustomLogSuspend(mapOf("event" to "checkout", "cart" to 3)) }
        assertEquals(setOf("transactionId"), answer.keys)
        assertEquals(JSONObject(mapOf("event" to "checkout", "cart" to "3")).toString(),
            server.events.last().getJSONObject("data").getJSONObject("vars").toString())
    }

    @Test
    fun signatureListThenDeltaAreStoredAndUsedByTheChecks() {
        VerifiedStart.registered(server)
        val su = File.createTempFile("su-", "").path
        server.rootSignatures = """{"binaries": {"$su": 1}, "apps": {}, "hiders": {}}"""
        server.malwareVersions[0] = JSONObject("""{"spyware": ["com.example.spy"]}""")
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.example.spy" })
        assertEquals(mapOf("MW_SIG" to "1", "ROOT_SIG" to "1"), runBlocking { api.fetchSignaturesSuspend(listOf("MW_SIG", "ROOT_SIG")) })
        assertTrue(api.isRooted(null))
        val root = runBlocking { MME.getRootDetectionState(true) }
        assertEquals(listOf("COMPROMISED", listOf(su), "1"), listOf(root.rootStatus, root.rootList, root.sigFileVersion))
        assertEquals(listOf("1", "MALWARE_DETECTED"), malwareLog())

        server.malwareVersions.add(JSONObject("""{"adware": ["com.example.ads"]}"""))
        val delta = runBlocking { MME.generateDeltaRequestPayload(listOf("MW_SIG"), "2") }
        assertEquals(mapOf("malware" to "2"), runBlocking { MME.handlePayload(post(delta)) })
        assertEquals("1", server.others.last().getJSONObject("data").getString("from_version"))
        assertEquals(listOf("2", "NOT_DETECTED"), malwareLog())
        // the stored version (2) is not the one the server last reported (1): the list is asked for again
        assertEquals(mapOf("MW_SIG" to "2", "malware" to "2"), runBlocking { MMEController.requestListUpdate(server.url(), listOf("malware"), null) })
    }

    @Test
    fun emulatorCheckNeedsMoreThanOneEmulatorProperty() {
        VerifiedStart.start(server)
        assertFalse(api.isEmulator(null))
        ShadowBuild.setFingerprint("generic/sdk_gphone64_x86_64/emu64x:15/userdebug")
        // one property alone does not count
        assertFalse(api.isEmulator(null))
        ShadowBuild.setModel("sdk_gphone64_x86_64")
        assertTrue(api.isEmulator(null))
    }

    private fun malwareLog() = runBlocking { api.getMalwareLogSuspend() }.let { listOf(it.sigFileVersion, it.malwareReasonCode) }

    @Test
    fun mlEventScoresLocallyAndItsLogReachesTheServer() {
        VerifiedStart.registered(server)
        assertEquals("login", runBlocking { api.sendMLEventSuspend(MMEConstants.MLEventType.LOGIN) }.data.results.first().eventType)
        runBlocking { MMEController.sendLogs(server.url(), eventType = MMEConstants.MLEventType.LOGIN) }
        assertTrue(server.logs.last().getJSONObject("mobile_risk_model_result").toString().contains("login"))
    }

    @Test
    fun customerMessageIsFetchedAndAnsweredAndTheDeviceTokenUpdated() {
        VerifiedStart.registered(server)
        val id = server.queueMessage("Confirm the payment of 20.00?")
        val fetched = runBlocking { MME.handlePayload(post(MME.generateCustomerMessagesPayload("token-1"))) }
        val message = MMEController.serializer.decode(fetched["messages"] as String, ListSerializer(InAuthenticateMessage.serializer())).single()
        assertEquals(id, message.confirmationID)
        runBlocking { MMEController.sendCustomerResponse("accept", message, server.url(), "token-1", null) }
        assertEquals(listOf(id, "accept"), server.acknowledged.single().getJSONObject("data").let { listOf(it.getString("confirmationId"), it.getString("response")) })
        assertTrue(server.queued.isEmpty())
        runBlocking { MMEController.updateDeviceToken("token-2", server.url()) }
        assertTrue(server.enrollments.single().toString().contains("token-2"))
    }

    @Test
    fun logPayloadIsAnsweredAndControllerLogsGoToTheGivenUrl() {
        VerifiedStart.registered(server)
        val payload = runBlocking { MME.generateLogPayload(listOf("device_info_logs"), mapOf("k" to "v"), "tx-9") }
        assertEquals(mapOf("transactionId" to "tx-9"), runBlocking { MME.handlePayload(post(payload)) })
        assertTrue(server.logs.last().getJSONObject("data").has("device_info_logs"))
        runBlocking { MMEController.sendLogs(server.url() + "/controller", listOf("screen_logs")) }
        assertEquals("/controller", server.received.last().path)
        assertTrue(server.logs.last().getJSONObject("data").has("screen_logs"))
    }

    @Test
    fun biometricPromptReportsSuccessAndCancelToTheCallback() {
        VerifiedStart.registered(server)
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setIsKeyguardSecure(true)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val info = BiometricPrompt.PromptInfo.Builder().setTitle("Sign in").setNegativeButtonText("Cancel").build()
        val results = LinkedBlockingQueue<String>()
        val callback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                results.add("succeeded")
            }

            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                results.add("error $errorCode")
            }
        }
        fun result(): String? {
            shadowOf(Looper.getMainLooper()).idle()
            return results.poll(5, TimeUnit.SECONDS)
        }
        runBlocking { MME.authenticate(activity, info, callback) }
        shadowOf(Looper.getMainLooper()).idle()
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        assertEquals("succeeded", result())
        runBlocking { MMEController.authenticate(activity, info, callback) }
        shadowOf(Looper.getMainLooper()).idle()
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.ERROR_USER_CANCELED, "Cancelled")
        assertEquals("error ${BiometricPrompt.ERROR_USER_CANCELED}", result())
        assertEquals(listOf("SUCCESS", "ERROR_USER_CANCELED"),
            ServiceRegistry.get(BiometricAuthenticator::class).getCrypto().recordedResults.takeLast(2).map { it.currentValue() })
    }

    @Test
    fun unregisterIsRecordedAndClearsTheRegistration() {
        VerifiedStart.registered(server)
        post(runBlocking { MME.unRegister(app) })
        assertEquals(1, server.unregistrations.size)
        runBlocking { MMEController.unregister(app, server.url()) }
        assertEquals(listOf("account-1", "account-1"), server.unregistrations.map { it.getString("account") })
        assertFalse(api.isRegistered())
    }
}
