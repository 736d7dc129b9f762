/*
 * Adds up to two phone numbers and the in-call status to a log event through the preference store,
 * passing access descriptors with each read. The numbers are collected once per call from the
 * active subscriptions. Any exception raised while collecting them is captured, so both number
 * entries then yield null.
 */
package app.device

import android.content.Context
import android.os.Build
import android.telecom.TelecomManager
import android.telephony.SubscriptionManager
import androidx.core.content.ContextCompat
import com.belnevio.MMEConstants

internal class PhoneNumberReader(private val appContext: Context) :
    LogExtension<ContextAwareTask>(ContextAwareTask::class) {
    /**
     * The phone-state disclosure and both phone permissions, attached to every read below.
     */
    private val permissions = AccessDescriptor.fromDisclosure(MMEConstants.DISCLOSURES.PHONE_STATE).plus(AccessDescriptor.fromPermission("android.permission.READ_PHONE_STATE"))
        .plus(AccessDescriptor.fromPermission("android.permission.READ_PHONE_NUMBERS"))
    private val telecomProvider: ValueHolder<TelecomManager> = TelecomManagerProvider.getTelecomManager(appContext)

    override suspend fun extendLogObj(logEvent: EvaluatedTask, preferenceStore: PreferenceStore) {
        val cNumbers = runCatching {
            val subscriptionManager = ContextCompat.getSystemService(appContext, SubscriptionManager::class.java)
                ?: return@runCatching emptyList<String>()
            subscriptionManager.activeSubscriptionInfoList?.let {
                // From API 33 each number comes from SubscriptionManager.getPhoneNumber, and
                // earlier releases read the deprecated SubscriptionInfo.number.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    it.map { info -> subscriptionManager.getPhoneNumber(info.subscriptionId) }
                else it.map { info -> info.number }
            } ?: return@runCatching emptyList<String>()
        }
        preferenceStore.readValue("cell_number", descriptor = permissions) {
            cNumbers.getOrNull()?.firstOrNull()
        }
        // Index 1 is the second active subscription, so with fewer than two numbers or a failed
        // lookup this is null.
        preferenceStore.readValue("cell_number_2", descriptor = permissions) {
            cNumbers.getOrNull()?.getOrNull(1)
        }
        preferenceStore.readValue("phone_call_status", descriptor = permissions.plus(telecomProvider.namedDescriptor)) {
            telecomProvider.get().isInCall
        }
    }
}
