/*
 * Keeps a controller, activity, prompt info and callback, and starts biometric authentication
 * through the controller; the outcome reaches the callback instead of being returned.
 */
package app.device

import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity

import com.belnevio.MMEController

import kotlinx.coroutines.CoroutineScope

class BiometricAuthCoroutine(
    private val controller: MMEController,
    private val activity: FragmentActivity,
    private val promptInfo: BiometricPrompt.PromptInfo,
    private val callback: BiometricPrompt.AuthenticationCallback
) {

    suspend fun authenticateAsync(scope: CoroutineScope) {
        controller.authenticate(activity, promptInfo, callback)
    }
}
