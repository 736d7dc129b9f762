package app.device

import android.os.Build
import android.telephony.TelephonyManager

internal class SubscriberIdReader(
    private val telephonyManager: TelephonyManager?
) {
    suspend fun fetchSubscriberId(): String? {
        // Reading is attempted only up to API 28. Later versions, or a missing manager, yield
        // null.
        val attemptSubscriberId = Build.VERSION.SDK_INT <= 28
        if (attemptSubscriberId && telephonyManager != null) {
            return telephonyManager.subscriberId
        }
        return null
    }
}
