/*
 * Records four properties of one Wi-Fi scan result into a preference store, reading the network
 * name through the newer API on Android 13 and later and through the older field below that.
 */
package app.device

import android.net.wifi.ScanResult
import android.os.Build

internal class ScanResultFunction constructor(
    private val scanResult: ScanResult
) {

    suspend fun collect(scope: PreferenceStore) {
        // On Android 13 and later ssid is null whenever wifiSsid is null.
        val ssid = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) scanResult.wifiSsid?.toString() else scanResult.SSID
        scope.collectProperty("ssid") { ssid }
        scope.collectProperty("capabilities") { scanResult.capabilities }
        scope.collectProperty("frequency") { scanResult.frequency }
        scope.collectProperty("level") { scanResult.level }
    }
}
