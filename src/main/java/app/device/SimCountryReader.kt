/*
 * Returns the SIM country ISO for GSM phones whose SIM is ready. For CDMA phones it reads a system
 * property instead, and otherwise, including with no telephony manager, it returns null.
 */
package app.device

import android.telephony.TelephonyManager

class SimCountryReader(private val source: DeviceInfoProbe) {
    suspend fun readSimCountry(): String? = when {
        source.telephonyManager?.phoneType == TelephonyManager.PHONE_TYPE_GSM &&
            source.telephonyManager.simState == TelephonyManager.SIM_STATE_READY ->
            source.telephonyManager.simCountryIso

        source.telephonyManager?.phoneType == TelephonyManager.PHONE_TYPE_CDMA ->
            source.readProperty("gsm.operator.iso-country")

        else -> null
    }

}
