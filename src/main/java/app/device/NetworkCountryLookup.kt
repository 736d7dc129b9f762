package app.device

import android.telephony.TelephonyManager

/**
 * Reads the device's network country ISO code via [TelephonyManager].
 */
internal class NetworkCountryLookup(private val telephonyManager: TelephonyManager?) {
    /**
     * A null TelephonyManager yields null instead of throwing.
     */
    suspend operator fun invoke(): String? = telephonyManager?.networkCountryIso
}
