/*
 * Tries to load keys through the owner's controller, and if that throws, deletes the key and
 * creates a new RSA key, returning true in that case.
 */
package app.device

import kotlinx.coroutines.CoroutineScope

@JvmInline
internal value class KeyRegistrationJob(private val owner: StateManager) {
    suspend fun runCheck(scope: CoroutineScope): Boolean =
        runCatching { owner.controller.loadKeys() }.isFailure.also {
            if (it) {
                owner.controller.deleteKey()
                owner.controller.createRsaKey()
            }
        }
}
