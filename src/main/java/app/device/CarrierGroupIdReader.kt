/*
 * Returns groupIdLevel1 from the telephony manager, or null when it is missing or empty.
 */
package app.device

import android.telephony.TelephonyManager

class CarrierGroupIdReader(private val telephonyManager: TelephonyManager?) {
    suspend fun readGroupId(): String? =
        telephonyManager?.groupIdLevel1?.takeIf { it.isNotEmpty() }
}
