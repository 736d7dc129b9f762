package app.device

import android.app.KeyguardManager
import android.hardware.biometrics.BiometricManager
import android.os.Looper
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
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
import standin.RiskServer
import java.util.concurrent.LinkedBlockingQueue

/**
 * The biometric service as the SDK's container holds it after a verified start, on Robolectric's biometric shadows:
 * no prompt without what it needs (the prompt's outcomes are MMETest's).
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
        VerifiedStart.start(server)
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

    @Test
    fun noPromptWithoutBiometricHardwareOrASecureLockScreen() {
        assertEquals("Lock screen is not enabled", prompt(secure = false))
        assertEquals("Biometric hardware is not available", prompt(available = false))
        assertEquals(null, results.poll())
    }
}
