/*
 * Reports Wi-Fi RTT support: from Android P onward through the package manager feature flag, and
 * on older versions through DeviceToApRttAccessor with the WifiManager.
 */
package app.device

import android.net.wifi.WifiManager
import android.os.Build

internal class WifiRttCheck(private val contextHolder: NetworkInfoCollector) {
    suspend fun hasRttSupport(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            contextHolder.appContext.packageManager.hasSystemFeature("android.hardware.wifi.rtt")
        }
        else {
            val wifiManager = PermissionChecks.getSystemServiceOf(contextHolder.appContext, WifiManager::class)
            DeviceToApRttAccessor.isDeviceToApRttSupported2(wifiManager)
        }
    }
}
