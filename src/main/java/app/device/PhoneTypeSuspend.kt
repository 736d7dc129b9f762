/*
 * Maps the probe's TelephonyManager phone type to a short label, or gives null when there is no
 * manager.
 */
package app.device

import android.telephony.TelephonyManager

internal class PhoneTypeSuspend(private val telephony: DeviceInfoProbe) {
    suspend fun fetchPhoneType(): String? {
        val telephonyManager: TelephonyManager? = telephony.telephonyManager
        // Null means no manager is available, which is kept apart from the "Unknown" result below.
        if (telephonyManager == null) {
            return null
        }
        when (telephonyManager.phoneType) {
            TelephonyManager.PHONE_TYPE_GSM -> {
                return "GSM"
            }
            TelephonyManager.PHONE_TYPE_SIP -> {
                return "SIP"
            }
            TelephonyManager.PHONE_TYPE_CDMA -> {
                return "CDMA"
            }
            else -> {
                return "Unknown"
            }
        }
    }
}
