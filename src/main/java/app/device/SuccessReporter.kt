package app.device

import kotlinx.coroutines.CoroutineScope

/**
 * Records a success by passing the fixed string SUCCESS to the owner's storeFingerprint.
 */
class SuccessReporter(private val owner: BiometricAuth) {
    suspend fun reportSuccess(scope: CoroutineScope) {
        owner.storeFingerprint("SUCCESS")
    }
}
