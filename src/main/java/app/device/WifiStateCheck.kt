package app.device

import android.net.wifi.WifiManager

/**
 * Reads a Boolean flag from the system WifiManager.
 */
internal class WifiStateCheck(
    private val owner: NetworkInfoCollector
) {

    /**
     * Looks up the WifiManager through the owner's app context on every call, with no caching.
     */
    suspend fun isWifiEnabled(): Boolean {
        val context = owner.appContext
        return PreferredNetworkOffloadAccessor.isPreferredNetworkOffloadSupported2(context.getSystemServiceOf(WifiManager::class))
    }
}
