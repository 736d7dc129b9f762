package app.device

/** Reads the screen height from the first display's metrics, 0 if absent. */
internal class ScreenHeightFetcher(private val prefs: DatumResolver) {
    /** Returns the heightPixels of the first entry under DataKeys.displayInfoKey, or 0. */
    suspend fun readScreenHeight(): Number {
        // An absent key, an empty display list or null metrics all yield 0.
        val display = prefs.getNullable(DataKeys.displayInfoKey)
        return display?.firstOrNull()?.metrics?.heightPixels ?: 0
    }
}
