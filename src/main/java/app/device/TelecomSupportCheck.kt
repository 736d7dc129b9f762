/*
 * Reports whether the system TelecomManager has call capability, returning null below API 28 or
 * when no manager is obtained.
 */
package app.device

import android.os.Build
import android.telecom.TelecomManager
import androidx.core.content.ContextCompat

/**
 * Evaluates [TelecomPredicates.hasCallCapability] on the system [TelecomManager] (API 28+).
 */
internal class TelecomSupportCheck(private val owner: PhoneInfoCollector) {
    suspend fun isCallCapable(): Boolean? {
        return if (Build.VERSION.SDK_INT >= 28) {
            val tm = ContextCompat.getSystemService(owner.context, TelecomManager::class.java)
            // A null manager yields null, not false.
            val tm2 = TelecomAccess2.getTelecomManager(tm) ?: return null
            TelecomPredicates.hasCallCapability(tm2)
        } else null
    }
}
