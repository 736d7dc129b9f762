/*
 * Suspends the calling coroutine until a biometric prompt finishes. awaitAuthentication creates a
 * CompletableDeferred and hands it to BiometricCallback. It then starts authentication through the
 * client and awaits whatever result completes that deferred.
 */
package app.device

import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import com.belnevio.MME
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

class BiometricAuthLambda3(
    private val client: MME,
    private val activity: FragmentActivity,
    private val promptInfo: BiometricPrompt.PromptInfo
) {

    suspend fun awaitAuthentication(
        scope: CoroutineScope
    ): BiometricPrompt.AuthenticationResult {

        // Each call gets its own deferred, so separate authentications never share a result.
        val deferred = CompletableDeferred<BiometricPrompt.AuthenticationResult>()

        client.authenticate(
            activity,
            promptInfo,
            BiometricCallback(deferred)
        )

        // This suspends until the deferred completes; if it is never completed, the call stays
        // suspended.
        return deferred.await()
    }
}
