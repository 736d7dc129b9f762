/*
 * When invoked, asks the controller's API core to authenticate with the given activity, prompt
 * info and callback, so results arrive through that callback. The coroutine scope it is passed is
 * not used.
 */
package app.device

import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineScope

internal class BiometricAuthLambda2(private val controller: SdkController, private val activity: FragmentActivity, private val promptInfo: BiometricPrompt.PromptInfo, private val callback: BiometricPrompt.AuthenticationCallback) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        controller.getApiCore().authenticate(activity, promptInfo, callback)
    }
}

/** The SDK facade whose API core shows the biometric prompt. */
typealias SdkController = InMobileApi
