package app.device

import kotlinx.coroutines.CoroutineScope

internal class FailureHandlerCoroutine(private val handler: BiometricAuth) {
    suspend fun handle(scope: CoroutineScope) {
        // A failed attempt goes through the ordinary fingerprint response path with a fixed status
        // string.
        handler.handleFingerprintResponse("AUTHENTICATION_FAILED")
    }
}
