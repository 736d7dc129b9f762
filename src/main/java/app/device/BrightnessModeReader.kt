package app.device

/**
 * Reads the screen_brightness_mode setting from SettingsEvaluationTask.
 */
internal class BrightnessModeReader(private val settings: SettingsEvaluationTask) {
    /** Returns the value of the screen_brightness_mode setting. */
    suspend fun readBrightnessMode(): String? = settings.settings.getSystemString("screen_brightness_mode")
}
