/*
 * Returns the value as a secure-settings string from the collector; the result may be null.
 */
package app.device

/**
 * Reads the `skip_first_use_hints` setting.
 */
internal class SkipFirstUseHintsAction(private val preferences: SystemPropsCollector) {
    suspend fun readSkipFirstUseHints(): String? = preferences.settings.getSecureString("skip_first_use_hints")
}
