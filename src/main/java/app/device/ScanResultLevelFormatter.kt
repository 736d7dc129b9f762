/*
 * Formats a Wi-Fi scan result's signal level as decimal text.
 */
package app.device

import android.net.wifi.ScanResult

private object ScanResultLevelFormatter : (ScanResult) -> CharSequence {
    override fun invoke(result: ScanResult): CharSequence = result.level.toString()
}
