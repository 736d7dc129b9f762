/*
 * Looks up the BiometricAuthenticator in the service registry and cancels it. A lookup failure is
 * logged as an error and skips cancel, and a cancel failure is logged as a warning, so neither
 * escapes.
 */
package app.device

import kotlinx.coroutines.CoroutineScope

internal class FingerprintInitializer {

    suspend fun invokeInit(scope: CoroutineScope) {
        val service = runCatching { ServiceRegistry.instance.get(BiometricAuthenticator::class) }
            .onFailure { Logger.error("BiometricService is not available", it) }
        runCatching { service.getOrNull()?.cancel() }
            .onFailure { Logger.warn("Failed to initialize fingerprint list. Changes might not be detected on first collection.", it) }
    }
}
