/*
 * Supplies the system mute_streams_affected setting as a suspend lambda returning its string.
 */
package app.device

internal class MuteStreamsLambda(private val settings: SettingsEvaluationTask) : suspend () -> String? {
	override suspend fun invoke() = settings.settings.getSystemString("mute_streams_affected")
}
