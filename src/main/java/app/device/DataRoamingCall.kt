/*
 * Reads the device's data roaming state as a nullable string, choosing the source by API level;
 * invoke just forwards to loadDataRoaming.
 */
package app.device

import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat

private class DataRoamingCall(private val owner: DeviceFeatureLogger) : suspend () -> String? {

    suspend fun loadDataRoaming(): String? {
        // From Android 10 the state is read through TelephonyManager, before that from the setting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Null when the TelephonyManager service is unavailable; otherwise the Boolean is
            // passed through asDigit.
            return ContextCompat.getSystemService(owner.appContext, TelephonyManager::class.java)?.let {
                asDigit(it.isDataRoamingEnabled)
            }
        } else {
            // Only the text before the first comma is kept, so "1,0" yields "1", and a missing
            // setting yields null.
            @Suppress("DEPRECATION")
            return owner.settings.getGlobalString(Settings.Global.DATA_ROAMING)?.split(",")?.first()
        }
    }

    override suspend fun invoke(): String? = loadDataRoaming()
}
