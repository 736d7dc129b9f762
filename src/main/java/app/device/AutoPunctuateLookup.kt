/*
 * Reads the "auto_punctuate" system string from config's settings and returns it unchanged.
 */
package app.device

internal class AutoPunctuateLookup(private val config: SettingsEvaluationTask) {

  suspend fun fetchAutoPunctuate(): String? {
    return config.settings.getSystemString("auto_punctuate")
  }
}
