/*
 * Reads the development_settings_enabled integer setting through the collector's settings
 * accessor.
 */
package app.device

class DevelopmentSettingsCheck(private val provider: SystemPropsCollector) {

    suspend fun runSettingCheck() : Number? {
        return provider.settings.getIntSetting("development_settings_enabled")
    }
}
