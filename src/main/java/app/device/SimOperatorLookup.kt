/*
 * Derives a shortened SIM operator code, either from the telephony manager or, for CDMA phones,
 * from a system property read through DeviceInfoProbe.
 */
package app.device

import android.telephony.TelephonyManager

internal class SimOperatorLookup(private val helper: DeviceInfoProbe) {
    // Returns the operator code after its first three characters (the country code), or null.
    suspend fun getSimOperator2(): String? {
        val tm = helper.telephonyManager
        // If this branch is taken but yields no code, the CDMA branch is skipped and null is
        // returned.
        if (tm != null && tm.getPhoneType() == 1 && tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
            val operator: String? = tm.getSimOperator()
            if (operator != null) {
                // For example, 310260 gives 260, while a value of three or fewer characters gives
                // null and falls through to return null.
                val operatorCode: String? = if (operator.length > 3) operator.substring(3) else null
                if (operatorCode != null) {
                    return operatorCode
                }
            }
        }
        else if (tm != null && tm.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
            val operator: String? = helper.readProperty("ro.cdma.home.operator.numeric")
            if (operator != null) {
                val operatorCode: String? = if (operator.length > 3) operator.substring(3) else null
                if (operatorCode != null) {
                    return operatorCode
                }
            }
        }
        return null
    }
}
