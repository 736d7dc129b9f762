/*
 * Returns the Wi-Fi RSSI as text, null without info, rethrowing stored failures.
 */
package app.device

import android.net.wifi.WifiInfo

class WifiRssiReader(private val input: Result<WifiInfo?>) {
    suspend fun readRssi(): String? = input.getOrThrow()?.rssi?.toString()
}
