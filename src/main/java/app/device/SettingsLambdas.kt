package app.device

// The settings task as the SettingsSync getters name it.
typealias AppContext = SettingsEvaluationTask
typealias SettingsCollector = SettingsEvaluationTask

internal class DtmfToneLambda(private val owner: AppContext) : suspend () -> String? {
    override suspend fun invoke(): String? = tone_type(owner)
}

internal class AutoReplaceSetting(private val owner: AppContext) : suspend () -> String? {
    override suspend fun invoke(): String? = owner.settings.getSystemString("auto_replace")
}

internal class VibrateSettingLambda(private val owner: AppContext) : suspend () -> String? {
    override suspend fun invoke(): String? = owner.settings.getSystemString("vibrate_on")
}

internal class AccessibilityEnabledLambda(private val owner: AppContext) : suspend () -> String? {
    override suspend fun invoke(): String? = owner.settings.getSecureString("accessibility_enabled")
}
