/*
 * Looks up the WifiManager system service from the collector's app context and reports whether
 * WifiStateReader considers Wi-Fi enabled.
 */
package app.device

import android.net.wifi.WifiManager

internal class StartsWithHttpLambda(private val contextHolder: NetworkInfoCollector) {
    suspend operator fun invoke(): Boolean {
        val wifi = PermissionChecks.getSystemServiceOf(
            contextHolder.appContext,
            WifiManager::class
        )
        val enabled = WifiStateReader.isEnabled(wifi)
        return enabled
    }
}
