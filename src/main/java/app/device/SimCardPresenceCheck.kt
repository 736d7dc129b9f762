package app.device

import android.telephony.TelephonyManager

// Checks whether the device has a SIM card installed
internal class SimCardPresenceCheck(
    private val telephony: TelephonyManager?
) {
    /**
     * Returns null when no TelephonyManager is available, which is not the same as false.
     */
    suspend fun hasSimCard(): Boolean? = this.telephony?.hasIccCard()
}
