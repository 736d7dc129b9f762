/*
 * Reports the Wi-Fi link speed as text; a stored failure is rethrown and a null WifiInfo gives
 * null.
 */
package app.device

import android.net.wifi.WifiInfo

internal class LinkSpeedLambda(private val info: Result<WifiInfo?>) {
    suspend fun fetchLinkSpeed(): String? {
        val wifiInfo = info.getOrThrow()
        return wifiInfo?.let { it.linkSpeed.toString() }
    }
}
