/*
 * Supplies the system notification_sound setting as a suspend lambda returning its string.
 */
package app.device

internal class NotificationSoundLambda(private val settings: SettingsEvaluationTask) : suspend () -> String? {
	override suspend fun invoke() = settings.settings.getSystemString("notification_sound")
}
