package app.device

import android.net.wifi.WifiManager

/**
 * Runs the [FiveGhzBandAccessor] check against the device's [WifiManager].
 */
internal class WifiEnabledCheck(private val holder: NetworkInfoCollector) {
    suspend fun isWifiEnabled(): Boolean {
        // Returns the accessor's 5 GHz band answer for the context's WifiManager.
        return FiveGhzBandAccessor.is5GHzBandSupported2(PermissionChecks.getSystemServiceOf(holder.appContext, WifiManager::class))
    }
}
