/*
 * Reads the system screen_off_timeout setting as a string through the owner's settings.
 */
package app.device

class ScreenTimeoutReader(private val owner: SettingsEvaluationTask) {

    suspend fun readTimeout(): String? {
        return owner.settings.getSystemString("screen_off_timeout")
    }
}
