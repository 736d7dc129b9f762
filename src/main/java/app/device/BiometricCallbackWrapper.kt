package app.device

import androidx.biometric.BiometricPrompt
import kotlinx.coroutines.runBlocking

/**
 * Passes the prompt's callbacks on to the caller's [callback], and records each success and error
 * in [auth]'s stored results.
 */
internal class BiometricCallbackWrapper(
    private val auth: BiometricAuth,
    private val callback: BiometricPrompt.AuthenticationCallback,
) : BiometricPrompt.AuthenticationCallback() {

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        runBlocking { auth.storeFingerprint("SUCCESS") }
        callback.onAuthenticationSucceeded(result)
    }

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        runBlocking { auth.storeFingerprint(BiometricErrors.getErrorName(errorCode)) }
        callback.onAuthenticationError(errorCode, errString)
    }

    override fun onAuthenticationFailed() {
        callback.onAuthenticationFailed()
    }
}
