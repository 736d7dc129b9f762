/*
 * Turns the SIM state reported by the probe's TelephonyManager into a text label, or returns null
 * when the probe has no TelephonyManager.
 */
package app.device

import android.telephony.TelephonyManager

class SimStateReader(
    private val telephony: DeviceInfoProbe
) {
    suspend fun readSimState(): String? {
        val mgr = telephony.telephonyManager ?: return null
        // Any state outside the five listed, such as SIM_STATE_UNKNOWN, falls to Unknown.
        return when (mgr.simState) {
            TelephonyManager.SIM_STATE_ABSENT -> "Absent"
            TelephonyManager.SIM_STATE_PIN_REQUIRED -> "Pin Required"
            TelephonyManager.SIM_STATE_PUK_REQUIRED -> "Puk Required"
            TelephonyManager.SIM_STATE_NETWORK_LOCKED -> "Network Locked"
            TelephonyManager.SIM_STATE_READY -> "Ready"
            else -> "Unknown"
        }
    }
}
