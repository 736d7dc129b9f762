package app.device

internal class ShowPasswordLambda(private val settings: SettingsEvaluationTask) : suspend () -> String? {
	/**
	 * Reads the "show_password" setting as a raw string; may be null.
	 */
	override suspend fun invoke() = settings.settings.getSystemString("show_password")
}
