/*
 * Reports the device location mode as a string. On Android P and later, the mode comes from
 * whether the LocationManager reports location as enabled. On older versions, it is read from the
 * location_mode setting through the collector's settings.
 */
package app.device

import android.location.LocationManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat

internal class LocationModeFetcher(private val collector: SystemPropsCollector) {
    suspend fun fetchMode(): String? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val manager = ContextCompat.getSystemService(collector.appContext, LocationManager::class.java)
            val enabled = manager?.let { LocationManagerCompat.isLocationEnabled(it) }
            // Reported with the legacy location_mode values: 3 when enabled, 0 when off.
            return when (enabled) {
                true -> "3"
                false -> "0"
                // Null when the LocationManager service could not be obtained.
                null -> null
            }
        }

        val legacyMode = collector.settings.getIntSetting(
            settingName = "location_mode"
        )
        // Stays null when getIntSetting returns null.
        return legacyMode?.toString()
    }
}
