/*
 * Returns the raw global airplane-mode setting string, possibly null, read through the collector's
 * settings.
 */
package app.device

import android.provider.Settings

/**
 * Gets the current airplane mode setting
 */
internal class AirplaneModeFetcher(private val context: SystemPropsCollector) {

    suspend fun fetchAirplaneModeSetting(): String? {
        return context.settings
            .getGlobalString(Settings.Global.AIRPLANE_MODE_ON)
    }
}
