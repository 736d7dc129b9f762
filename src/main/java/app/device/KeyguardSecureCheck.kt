/*
 * Reports, as text via asText, whether the keyguard is secure, using the owner's application
 * context.
 */
package app.device

import android.app.KeyguardManager

class KeyguardSecureCheck(
    private val owner: ContextAwareTask
) {

    suspend fun runCheck(): String {
        val keyguard = getSystemServiceOf(owner.appContext, KeyguardManager::class)
        return keyguard.isKeyguardSecure.asText()
    }
}
