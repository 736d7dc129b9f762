/*
 * Reads the MMS user agent from an optional TelephonyManager, yielding null without one.
 */
package app.device

import android.telephony.TelephonyManager

class MmsUserAgentLambda(
    private val manager: TelephonyManager?
) {
    suspend fun fetchMmsUserAgent(): String? =
        manager?.mmsUserAgent
}
