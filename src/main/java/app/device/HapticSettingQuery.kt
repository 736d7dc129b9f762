/*
 * Reads the system string setting haptic_feedback_enabled through the context's settings.
 */
package app.device

class HapticSettingQuery(private val prefs: AppContext) {
    suspend fun readHapticSetting(): String? {
        return prefs.settings.getSystemString("haptic_feedback_enabled")
    }
}
