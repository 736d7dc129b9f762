package app.device

import android.net.wifi.ScanResult

/**
 * The frequency is in MHz and rendered in decimal, so 2412 becomes "2412".
 */
internal suspend fun frequency(scanResult: ScanResult): String = scanResult.frequency.toString()
