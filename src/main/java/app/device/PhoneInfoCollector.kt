/*
 * Records telephony-related fields into a preference store, each under a fixed key and each gated
 * by a requirement. A single TelephonyManager is looked up per call and handed to small reader
 * objects. The store receives functions instead of values, so the store decides when, and whether,
 * each reader runs. Requirements come from three base checks: a phone-state disclosure, the
 * READ_PHONE_STATE permission and a minimum API level of 28. Where a field needs more than the
 * disclosure, RequirementMerger combines them.
 */
package app.device

import android.content.Context
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import com.belnevio.MMEConstants

class PhoneInfoCollector(appContext: Context) : LogExtension<DeviceInfoProbe>(DeviceInfoProbe::class) {
    internal val context: Context = appContext
    /**
     * Every key below is gated by at least this disclosure, either alone or merged with the other
     * checks.
     */
    private val phoneStatePermission: Requirement = Requirement.disclosure(MMEConstants.DISCLOSURES.PHONE_STATE)
    /**
     * Merged with the disclosure only for group identifier, network type, TTY mode and subscriber
     * ID.
     */
    private val readPhoneStatePermission: Requirement = Requirement.permission("android.permission.READ_PHONE_STATE")
    /**
     * Used only in the TTY-mode and subscriber-ID requirements.
     */
    private val apiLevel28Check: Requirement = Requirement.minApiLevel(28)

    override suspend fun extendLogObj(request: EvaluatedTask, store: PreferenceStore) {
        // ContextCompat.getSystemService returns null when the service is unavailable, and that
        // possibly-null manager is passed unchanged to each reader below.
        val telephonyManager = ContextCompat.getSystemService(context, TelephonyManager::class.java)
        // The group identifier needs both the disclosure and the runtime permission, so the two
        // are merged into one requirement.
        val pair = RequirementMerger.merge(this.phoneStatePermission, this.readPhoneStatePermission);
        store.addString(
            "group_identifier_level1",
            requirement = pair,
            valueProvider = CarrierGroupIdReader(telephonyManager)::readGroupId
        )

        store.addBoolean(
            "has_icc_card",
            requirement = this.phoneStatePermission,
            valueProvider = SimCardPresenceCheck(telephonyManager)::hasSimCard
        )

        store.addBoolean(
            "hearing_aid_compatible",
            requirement = this.phoneStatePermission,
            valueProvider = TelephonyLambda(telephonyManager)::isDeviceReady
        )

        // The reader object itself is the provider here, not one of its methods, so it must be
        // callable as a function.
        store.addBoolean(
            "is_network_roaming",
            requirement = this.phoneStatePermission,
            valueProvider = RoamingStateLambda(telephonyManager)
        )

        store.addBoolean("is_sms_capable",
            requirement = this.phoneStatePermission,
            valueProvider = TelephonyCheckLambda(telephonyManager)
        )

        // TTY support adds the API 28 floor to the disclosure and the permission, so two merges
        // build the three-way requirement. Its reader takes the collector rather than the
        // telephony manager.
        val mergedFirstPair = RequirementMerger.merge(this.phoneStatePermission, this.readPhoneStatePermission)
        val mergedSecondPair = RequirementMerger.merge(mergedFirstPair, this.apiLevel28Check)
        store.addBoolean(
            "is_tty_mode_supported",
            requirement = mergedSecondPair,
            valueProvider = TelecomSupportCheck(this)::isCallCapable
        )

        store.addBoolean(
            "is_voice_capable",
            requirement = this.phoneStatePermission,
            valueProvider = TelephonyStateCheck(telephonyManager)::checkTelephonyState
        )

        store.addBoolean(
            "is_world_phone",
            requirement = this.phoneStatePermission,
            valueProvider = SimStateCheck(telephonyManager)::checkSimReady
        )
        store.addString(
            "mms_user_agent",
            requirement = this.phoneStatePermission,
            valueProvider = MmsUserAgentLambda(telephonyManager)::fetchMmsUserAgent
        )
        store.addString(
            "mms_user_agent_profile",
            requirement = this.phoneStatePermission,
            valueProvider = MmsUserAgentProfileReader(telephonyManager)
        )
        store.addString(
            "network_country_iso",
            requirement = this.phoneStatePermission,
            valueProvider = NetworkCountryLookup(telephonyManager)::invoke
        )
        // This repeats the disclosure-plus-permission merge used for the group identifier.
        val networkPair = RequirementMerger.merge(this.phoneStatePermission, this.readPhoneStatePermission);
        store.addString(
            "network_type",
            requirement = networkPair,
            valueProvider = NetworkTypeResolver(telephonyManager)::readNetworkType
        )

        // This is the only integer field; every other key is stored as a string or a boolean.
        store.addInt(
            "phone_count",
            requirement = this.phoneStatePermission,
            valueProvider = TelephonyInfoReader(telephonyManager)::readSignalInt
        )

        // Like TTY mode, this needs all three checks, but it merges the disclosure with the API
        // level first and then adds the permission.
        val subscriberIdPair = RequirementMerger.merge(
            RequirementMerger.merge(this.phoneStatePermission, this.apiLevel28Check),
            this.readPhoneStatePermission
        );
        store.addString(
            "subscriber_id",
            requirement = subscriberIdPair,
            valueProvider = SubscriberIdReader(telephonyManager)::fetchSubscriberId
        )
    }
}
