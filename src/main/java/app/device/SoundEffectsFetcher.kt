/*
 * Reads the sound_effects_enabled system setting as a string through the task's settings.
 */
package app.device

internal class SoundEffectsFetcher(
    private val task: SettingsEvaluationTask
) : suspend () -> String? {

    override suspend fun invoke(): String? {
        return task.settings.getSystemString("sound_effects_enabled")
    }
}
