package app.device

import android.net.wifi.WifiManager
import android.os.Build
import kotlinx.serialization.json.JsonArray

/**
 * Collects Wi-Fi data as a JSON array on Android 12 (API 31) and above; returns null on older versions.
 */
internal class WifiInfoCollector(
    private val networkController: NetworkInfoCollector
) {

    suspend fun collect(): JsonArray? {
        // Below API 31 nothing is read and callers get null, the same as an absent result.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return null

        val wifi = networkController.appContext.getSystemServiceOf(WifiManager::class)
        return networkController.getApModes(wifi)
    }
}
