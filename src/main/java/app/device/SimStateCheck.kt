/*
 * Reports WorldPhoneAccessor.isWorldPhone2 for the supplied TelephonyManager.
 */
package app.device

import android.telephony.TelephonyManager

internal class SimStateCheck(
    private val manager: TelephonyManager?
) {
    suspend fun checkSimReady(): Boolean? {
        // With no TelephonyManager the result is null instead of a Boolean.
        return manager?.let { tm ->
            WorldPhoneAccessor.isWorldPhone2(tm)
        }
    }
}
