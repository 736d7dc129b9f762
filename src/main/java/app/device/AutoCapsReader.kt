/*
 * Returns the "auto_caps" system setting string, read from the provider's settings each time it is
 * invoked.
 */
package app.device

internal class AutoCapsReader(
    private val applicationProvider: SettingsEvaluationTask
) : suspend () -> String? {
    override suspend fun invoke(): String? = applicationProvider.settings.getSystemString("auto_caps")
}
