/*
 * Runs a biometric prompt by suspending on the held MME's inMobile authenticateSuspend.
 */
package app.device

import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import com.belnevio.MME
import kotlinx.coroutines.CoroutineScope

class BiometricAuthCoroutine2(
    private val mme: MME,
    private val activity: FragmentActivity,
    private val promptInfo: BiometricPrompt.PromptInfo,
    private val callback: BiometricPrompt.AuthenticationCallback
) {
    suspend fun authenticate(scope: CoroutineScope) {
        // The activity, prompt info and callback are passed through unchanged.
        mme.inMobile.authenticateSuspend(activity, promptInfo, callback)
    }
}
