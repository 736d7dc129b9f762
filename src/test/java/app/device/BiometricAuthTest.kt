package app.device

import android.app.KeyguardManager
import android.hardware.biometrics.BiometricManager
import android.os.Looper
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import com.belnevio.MMETest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import standin.RiskServer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The biometric service as the SDK's container holds it after the app's start (the SDK lets it run only once
 * initialized), on Robolectric's biometric shadows.
 */
@RunWith(RobolectricTestRunner::class)
class BiometricAuthTest {
    private val server = RiskServer()
    private val results = LinkedBlockingQueue<String>()
    private val callback = object : BiometricPrompt.AuthenticationCallback() {
        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            results.add("succeeded")
        }

        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            results.add("error $errorCode")
        }
    }

    @Before
    fun start() {
        MMETest.startAsTheApp(server)
        // the storage key that a started SDK makes
        ServiceRegistry.get(SessionStore::class).generateAesKey(ColorBox.COLORBOX_GREY.keyAlias())
    }

    @After
    fun stop() = server.stop()

    private fun prompt(secure: Boolean = true, available: Boolean = true): String {
        val app = RuntimeEnvironment.getApplication()
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(available)
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setIsKeyguardSecure(secure)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val info = BiometricPrompt.PromptInfo.Builder().setTitle("Sign in").setNegativeButtonText("Cancel").build()
        return runCatching { ServiceRegistry.get(BiometricAuthenticator::class).authenticate(activity, info, callback) }
            .exceptionOrNull()?.message ?: "shown".also { shadowOf(Looper.getMainLooper()).idle() }
    }

    private fun result(): String? {
        shadowOf(Looper.getMainLooper()).idle()
        return results.poll(5, TimeUnit.SECONDS)
    }

    @Test
    fun successAndCancelledPromptReachTheCallbackAndAreRecorded() {
        prompt()
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        assertEquals("succeeded", result())
        prompt()
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.ERROR_USER_CANCELED, "Cancelled")
        assertEquals("error ${BiometricPrompt.ERROR_USER_CANCELED}", result())
        assertEquals(listOf("SUCCESS", "ERROR_USER_CANCELED"),
            ServiceRegistry.get(BiometricAuthenticator::class).getCrypto().recordedResults.takeLast(2).map { it.currentValue() })
    }

    @Test
    fun noPromptWithoutBiometricHardwareOrASecureLockScreen() {
        assertEquals("Lock screen is not enabled", prompt(secure = false))
        assertEquals("Biometric hardware is not available", prompt(available = false))
        assertEquals(null, results.poll())
    }
}
