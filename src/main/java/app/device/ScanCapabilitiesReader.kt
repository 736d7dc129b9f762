/*
 * Exposes the capabilities string of one Wi-Fi scan result.
 */
package app.device

import android.net.wifi.ScanResult

internal class ScanCapabilitiesReader(private val scanResult: ScanResult){
    suspend fun readCapabilities(): String? = scanResult.capabilities
}
