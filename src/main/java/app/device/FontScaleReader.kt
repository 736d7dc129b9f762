/*
 * Reads the font_scale float setting from the provider's settings.
 */
package app.device

internal class FontScaleReader (private val provider: SettingsEvaluationTask){
    suspend fun readFontScale(): Number? = provider.settings.getFloatSetting("font_scale")
}
