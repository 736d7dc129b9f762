/*
 * Gets the WifiManager system service through the owner's application context and returns the
 * result of its isTdlsSupported2 check.
 */
package app.device

import android.net.wifi.WifiManager

/**
 * Checks the [WifiManager] obtained from the context of [owner].
 */
internal class WifiStateCheck2 internal constructor(private val owner: FlowOwner) {
    public suspend fun isWifiEnabled(): Boolean {
        val wifiManager = owner.appContext.getSystemServiceOf(WifiManager::class)
        return wifiManager.isTdlsSupported2()
    }
}
