package app.device

/** Reads the "enabled_input_methods" setting through the collector's settings store. */
internal class InputMethodReader(private val settings: SystemPropsCollector) {
    /**
     * Only the "enabled_input_methods" key is read. Its value, possibly null, is returned
     * unchanged.
     */
    suspend fun readInputMethods(): String? =
        settings.settings.getSecureString("enabled_input_methods")
}
