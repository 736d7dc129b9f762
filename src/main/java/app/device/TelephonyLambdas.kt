package app.device

import android.telephony.TelephonyManager

// Telephony value blocks PhoneInfoCollector constructs; a missing TelephonyManager gives null.

internal class RoamingStateLambda(private val telephonyManager: TelephonyManager?) : suspend () -> Boolean? {
    override suspend fun invoke(): Boolean? = telephonyManager?.isNetworkRoaming
}

internal class TelephonyCheckLambda(private val telephonyManager: TelephonyManager?) : suspend () -> Boolean? {
    override suspend fun invoke(): Boolean? = telephonyManager?.isSmsCapable
}

internal class MmsUserAgentProfileReader(private val telephonyManager: TelephonyManager?) : suspend () -> String? {
    override suspend fun invoke(): String? = telephonyManager?.mmsUAProfUrl
}
