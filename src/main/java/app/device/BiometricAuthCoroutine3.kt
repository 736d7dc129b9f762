package app.device

import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import com.belnevio.MME
import kotlinx.coroutines.CoroutineScope

/**
 * Wraps BiometricPrompt authentication in a coroutine by delegating the prompt,
 * its info and [callback] to [MME.authenticate].
 */
class BiometricAuthCoroutine3(
    private val authenticator: MME,
    private val activity: FragmentActivity,
    private val promptInfo: BiometricPrompt.PromptInfo,
    private val callback: BiometricPrompt.AuthenticationCallback,
) {
    /**
     * The outcome reaches the caller only through callback; this function returns nothing once
     * authenticate returns.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        authenticator.authenticate(activity, promptInfo, callback)
    }
}
