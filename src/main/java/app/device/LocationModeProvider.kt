/*
 * Reports the device's location power-save mode as its constant name on Android P and later. On
 * earlier versions it returns null.
 */
package app.device

import android.os.Build
import android.os.PowerManager

class LocationModeProvider(
    private val powerManager: PowerManager,
) {
    suspend fun getLocationModeName(): String? {
        // PowerManager's location power-save mode query and its LOCATION_MODE constants exist only
        // from API 28 (P).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Any value other than the four listed, including LOCATION_MODE_NO_CHANGE itself,
            // becomes "LOCATION_MODE_NO_CHANGE".
            return when (LocationPowerSaveModeAccessor.getLocationPowerSaveMode2(powerManager)) {
                PowerManager.LOCATION_MODE_GPS_DISABLED_WHEN_SCREEN_OFF -> "LOCATION_MODE_GPS_DISABLED_WHEN_SCREEN_OFF"
                PowerManager.LOCATION_MODE_ALL_DISABLED_WHEN_SCREEN_OFF -> "LOCATION_MODE_ALL_DISABLED_WHEN_SCREEN_OFF"
                PowerManager.LOCATION_MODE_FOREGROUND_ONLY -> "LOCATION_MODE_FOREGROUND_ONLY"
                PowerManager.LOCATION_MODE_THROTTLE_REQUESTS_WHEN_SCREEN_OFF -> "LOCATION_MODE_THROTTLE_REQUESTS_WHEN_SCREEN_OFF"
                else -> "LOCATION_MODE_NO_CHANGE"
            }
        }

        return null
    }
}
