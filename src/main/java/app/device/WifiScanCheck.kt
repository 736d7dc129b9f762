/*
 * Tells whether Wi-Fi scanning stays available while Wi-Fi is off, using the WifiManager from the
 * owner's app context.
 */
package app.device

import android.net.wifi.WifiManager

internal class WifiScanCheck(private val owner: NetworkInfoCollector) {

    suspend fun isScanAlwaysAvailable(): Boolean {
        // The cast throws if the lookup returns null or anything other than a WifiManager.
        val wifiManager = getSystemServiceOf(owner.appContext, WifiManager::class) as WifiManager
        return wifiManager.isScanAlwaysAvailable
    }
}
