/*
 * Adapts BiometricPrompt callbacks onto a CompletableDeferred. Both overrides pass their arguments
 * to dispatchEvent under a fixed code. The selected branch calls the superclass handler, then
 * either completes the deferred with the result or fails it with BiometricAuthException.
 */
package app.device

import androidx.biometric.BiometricPrompt
import com.belnevio.BiometricAuthException
import kotlinx.coroutines.CompletableDeferred

class BiometricCallback(
    private val deferred: CompletableDeferred<BiometricPrompt.AuthenticationResult>,
) : BiometricPrompt.AuthenticationCallback() {

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        dispatchEvent(0x0002af7d, result)
    }

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        dispatchEvent(0x00024d46, errorCode, errString)
    }

    private fun dispatchEvent(i: Int, vararg os: Any?): Any? {
        // The branch is the remainder of the code divided by a value derived from
        // DispatchKeys.getKey(). A remainder with no matching branch does nothing and returns
        // null.
        when (i % (DispatchKeys.getKey() xor 0x316c1988)) {
            2 -> {
                val errorCode = os[0] as Int
                val errString = os[1] as CharSequence
                super.onAuthenticationError(errorCode, errString)
                // The isCompleted check means only the first outcome settles the deferred; later
                // error or success callbacks still reach the superclass but leave the awaiting
                // caller's result unchanged.
                if (!deferred.isCompleted) {
                    deferred.completeExceptionally(BiometricAuthException(errorCode, errString))
                }
            }
            3 -> {
                val result = os[0] as BiometricPrompt.AuthenticationResult
                super.onAuthenticationSucceeded(result)
                if (!deferred.isCompleted) {
                    deferred.complete(result)
                }
            }
            else -> return null
        }
        return null
    }

    fun invokeByCode(i: Int, vararg os: Any?): Any? {
        return dispatchEvent(i, *os)
    }
}
