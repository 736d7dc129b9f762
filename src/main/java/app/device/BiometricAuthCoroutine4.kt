/*
 * Wraps one biometric authentication as a suspend function of a coroutine scope, handing the
 * stored activity, prompt info and callback to the controller's inMobile authenticator.
 */
package app.device

import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import com.belnevio.MMEController
import kotlinx.coroutines.CoroutineScope

internal class BiometricAuthCoroutine4(
    private val controller: MMEController,
    private val activity: FragmentActivity,
    private val promptInfo: BiometricPrompt.PromptInfo,
    private val callback: BiometricPrompt.AuthenticationCallback,
) : suspend (CoroutineScope) -> Unit {
    suspend fun runAuthentication(scope: CoroutineScope) {
        // This method returns Unit, so any outcome reaches the caller only through the callback.
        controller.inMobile.authenticateSuspend(activity, promptInfo, callback)
    }

    override suspend fun invoke(scope: CoroutineScope) {
        runAuthentication(scope)
    }
}
