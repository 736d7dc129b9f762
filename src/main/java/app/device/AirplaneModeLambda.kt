package app.device

internal class AirplaneModeLambda(private val settings: SystemPropsCollector) : suspend () -> String? {
	/**
	 * Uses readGlobalSetting, unlike the readSetting lambdas; result may be null.
	 */
	override suspend fun invoke() = settings.settingsSource.readGlobalSetting("airplane_mode_on")
}
