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

/** Fills the telephony log from the SIM and network the device reports. */
internal class TelephonyCollector(private val probe: DeviceInfoProbe) : suspend (PreferenceStore) -> Unit {
    override suspend fun invoke(store: PreferenceStore) {
        store.record("phone_type", onSuccess = PhoneTypeSuspend(probe)::fetchPhoneType)
        store.record("sim_state", onSuccess = SimStateReader(probe)::readSimState)
        store.record("sim_country_iso", onSuccess = SimCountryReader(probe)::readSimCountry)
        store.record("sim_operator_mcc", onSuccess = SimOperatorFetcher(probe)::fetchOperator)
        store.record("sim_operator_mnc", onSuccess = SimOperatorLookup(probe)::getSimOperator2)
        store.record("network_operator_name", onSuccess = OperatorNameReader(probe))
        for (ext in SdkCore.instance.findExtensionsFor(probe)) {
            ext.extendLogObj(probe, store)
        }
    }
}

internal object TelecomPredicates {
    fun hasCallCapability(telecomManager: android.telecom.TelecomManager): Boolean = telecomManager.isTtySupported
}

internal object ModemCountReader {
    fun getActiveModemCount2(telephonyManager: TelephonyManager): Int = telephonyManager.activeModemCount
}

internal object PhoneCountReader {
    @Suppress("DEPRECATION")
    fun getPhoneCount2(telephonyManager: TelephonyManager): Int = telephonyManager.phoneCount
}

internal object TelephonyManagerLegacy {
    fun check(telephonyManager: TelephonyManager): Boolean = telephonyManager.isVoiceCapable
}

internal object HearingAidChecker {
    fun isHearingAidCompatibilitySupported2(telephonyManager: TelephonyManager): Boolean =
        telephonyManager.isHearingAidCompatibilitySupported
}

internal object NetworkTypeReader {
    fun read(telephonyManager: TelephonyManager): Int = telephonyManager.dataNetworkType
}
