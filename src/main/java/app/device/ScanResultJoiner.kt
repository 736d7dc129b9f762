/*
 * Formats each Wi-Fi scan result as its SSID and signal level, joining them with commas.
 */
package app.device

import android.net.wifi.ScanResult

internal class ScanResultJoiner constructor(private val scanResults: List<ScanResult>) {
  suspend fun joinSsids(): String {
    return scanResults.joinToString(separator = ", ") { result ->
      "${result.SSID} strength=${result.level}"
    }
  }
}
