/*
 * Reads the BSSID from a stored WifiInfo result, rethrowing any stored failure and removing double
 * quotes.
 */
package app.device

import android.net.wifi.WifiInfo

internal class BssidCoroutine(private val info: Result<WifiInfo?>) {
    suspend fun readBssid(): String? {
        val info = this.info.getOrThrow()
        val bss = info?.bssid
        return bss?.replace("\"", "")
    }
}
