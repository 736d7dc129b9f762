/*
 * Supplies the global airplane-mode setting as a suspend lambda returning its string.
 */
package app.device

internal class AirplaneModeLambda(private val settings: SystemPropsCollector) : suspend () -> String? {
	override suspend fun invoke() = settings.settings.getGlobalString("airplane_mode_on")
}
