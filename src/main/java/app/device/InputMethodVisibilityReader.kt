package app.device

internal class InputMethodVisibilityReader(
    private val repository: SystemPropsCollector
) {
    /**
     * The result is nullable, so callers must handle a missing setting.
     */
    suspend fun readVisibility(): String? = repository.settings.getSecureString(
        "input_method_selector_visibility"
    )
}
