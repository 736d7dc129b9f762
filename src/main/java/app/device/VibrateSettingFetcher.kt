/*
 * Reads the "vibrate_when_ringing" system setting as a string through the task's settings.
 */
package app.device

internal class VibrateSettingFetcher(val settings: SettingsEvaluationTask) {
    suspend fun getVibrateWhenRinging(): String? {
        return settings.settings.getSystemString("vibrate_when_ringing")
    }
}
