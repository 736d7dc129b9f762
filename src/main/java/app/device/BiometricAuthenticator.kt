package app.device

import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity

/**
 * The biometric service: shows the prompt and reports the results it recorded. Implemented by
 * [BiometricAuth].
 */
interface BiometricAuthenticator {
    fun authenticate(activity: FragmentActivity, info: BiometricPrompt.PromptInfo, callback: BiometricPrompt.AuthenticationCallback)

    fun getCrypto(): AuthEventInfo

    fun cancel()

    fun canAuthenticate(): Boolean
}
