/*
 * Maps the app configuration's night-mode bits to one of three fixed label strings.
 */
package app.device

import android.content.res.Configuration

/**
 * Fetches the night mode status: disabled, enabled, or undefined.
 **/
internal class NightModeFetcher(private val context: DataSyncRunner) {

    suspend fun fetchNightMode(): String {
        // Masking keeps only the night bits of uiMode; values other than NO or YES become
        // undefined.
        return when (DataSyncRunner.appContextOf(context).resources.configuration.uiMode
                and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_NO -> "nightmode_disabled"
            Configuration.UI_MODE_NIGHT_YES -> "nightmode_enabled"
            else -> "nightmode_undefined"
        }
    }
}
