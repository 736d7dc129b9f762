/*
 * Adds two device flags to a PreferenceStore as a log extension bound to SystemPropsCollector:
 * whether data roaming is on and whether VoIP calling is supported. Each value comes from a lambda
 * handed to store.collect along with a condition descriptor. The roaming value is gated by the
 * phone-state disclosure.
 */
package app.device

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings

import com.belnevio.MMEConstants

internal class DeviceFeatureLogger(
    internal val appContext: Context,
    internal val settings: SettingsReader,
) : LogExtension<SystemPropsCollector>(SystemPropsCollector::class) {
    private val phoneStateCondition: NamedDescriptor =
        NamedDescriptor.fromDisclosure(MMEConstants.DISCLOSURES.PHONE_STATE)
    private val pollIntervalCondition: NamedDescriptor = NamedDescriptor.fromPollInterval(30)

    override suspend fun extendLogObj(
        logId: EvaluatedTask,
        store: PreferenceStore,
    ) {
        store.collect("data_roaming", condition = phoneStateCondition) {
            // A failed settings read, such as a missing entry, yields false instead of throwing.
            runCatching { Settings.Global.getInt(appContext.contentResolver, "data_roaming") == 1 }.getOrDefault(false)
        }
        // Only collected when both the phone-state disclosure and the poll interval allow it.
        store.collect("is_voip_supported", condition = CqMerger.merge(phoneStateCondition, pollIntervalCondition)) {
            // The two feature checks only run on API 28 or later. Older releases report false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                appContext.packageManager.hasSystemFeature(PackageManager.FEATURE_TELECOM) &&
                    appContext.packageManager.hasSystemFeature("android.hardware.telephony.calling")
            } else {
                false
            }
        }
    }
}
