/*
 * Turns the device's telephony network type into a readable label, or null when no
 * TelephonyManager is given. NetworkTypeReader does the reading. A fixed table over
 * TelephonyManager constants does the mapping and labels any code outside it "Unknown".
 */
package app.device

import android.telephony.TelephonyManager
import android.telephony.TelephonyManager.NETWORK_TYPE_1xRTT
import android.telephony.TelephonyManager.NETWORK_TYPE_CDMA
import android.telephony.TelephonyManager.NETWORK_TYPE_EDGE
import android.telephony.TelephonyManager.NETWORK_TYPE_EHRPD
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_0
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_A
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_B
import android.telephony.TelephonyManager.NETWORK_TYPE_GPRS
import android.telephony.TelephonyManager.NETWORK_TYPE_HSDPA
import android.telephony.TelephonyManager.NETWORK_TYPE_HSPA
import android.telephony.TelephonyManager.NETWORK_TYPE_HSPAP
import android.telephony.TelephonyManager.NETWORK_TYPE_HSUPA
import android.telephony.TelephonyManager.NETWORK_TYPE_IDEN
import android.telephony.TelephonyManager.NETWORK_TYPE_LTE
import android.telephony.TelephonyManager.NETWORK_TYPE_UMTS

internal class NetworkTypeResolver(
    private val telephonyManager: TelephonyManager?,
) {

    suspend fun readNetworkType(): String? {
        // A null manager, or a null from the reader, returns null before any mapping, so only an
        // Int reaches the table.
        val networkType = telephonyManager?.let { NetworkTypeReader.read(it) } ?: return null
        return mapNetworkType(networkType)
    }

    /**
     * For example, NETWORK_TYPE_LTE gives "LTE", while NETWORK_TYPE_UNKNOWN is not listed and
     * falls to "Unknown". Since each branch is an equality match, the order of the branches does
     * not change the result.
     */
    private fun mapNetworkType(networkType: Int): String = when (networkType) {
        NETWORK_TYPE_1xRTT -> "1xRTT"
        NETWORK_TYPE_CDMA -> "CDMA"
        NETWORK_TYPE_EDGE -> "EDGE"
        NETWORK_TYPE_EVDO_0 -> "EVDO rev. 0"
        NETWORK_TYPE_EVDO_A -> "EVDO rev. A"
        NETWORK_TYPE_GPRS -> "GPRS"
        NETWORK_TYPE_HSDPA -> "HSDPA"
        NETWORK_TYPE_HSPA -> "HSPA"
        NETWORK_TYPE_HSUPA -> "HSUPA"
        // Labels are display strings with their own casing and symbols, such as "iDen" and
        // "HSPA+", so any comparison against them must use this exact spelling.
        NETWORK_TYPE_IDEN -> "iDen"
        NETWORK_TYPE_EVDO_B -> "EVDO rev. B"
        NETWORK_TYPE_LTE -> "LTE"
        NETWORK_TYPE_EHRPD -> "eHRDP"
        NETWORK_TYPE_HSPAP -> "HSPA+"
        NETWORK_TYPE_UMTS -> "UMTS"
        else -> "Unknown"
    }
}
