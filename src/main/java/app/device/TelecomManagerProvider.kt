/*
 * Wraps a Context in a TelecomService, returned as a ValueHolder of TelecomManager.
 */
package app.device

import android.content.Context
import android.telecom.TelecomManager

object TelecomManagerProvider {
    fun getTelecomManager(context: Context): ValueHolder<TelecomManager> {
        return TelecomService(context)
    }
}
