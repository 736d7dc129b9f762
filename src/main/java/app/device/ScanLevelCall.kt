/*
 * Returns the Wi-Fi scan result's signal level in dBm as a decimal string, so -67 becomes "-67".
 */
package app.device

import android.net.wifi.ScanResult

private class ScanLevelCall(private val result: ScanResult) : suspend () -> String {

    suspend fun loadSignalLevel(): String = result.level.toString()

    override suspend fun invoke(): String = loadSignalLevel()
}
