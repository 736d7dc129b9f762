package app.device

import kotlinx.coroutines.CoroutineScope

internal class FailureHandlerCoroutine(private val handler: BiometricAuth) {
    suspend fun handle(scope: CoroutineScope) {
        // A failed attempt is stored like a success with a fixed status
        // string.
        handler.storeFingerprint("AUTHENTICATION_FAILED")
    }
}
