/*
 * Returns HearingAidChecker's result for the TelephonyManager, or null when the manager is null.
 */
package app.device

import android.telephony.TelephonyManager

class TelephonyLambda(
    private val telephonyManager: TelephonyManager?,
) {
    suspend fun isDeviceReady(): Boolean? {
        return telephonyManager?.let { HearingAidChecker.isHearingAidCompatibilitySupported2(it) }
    }
}
