/*
 * Returns the ydpi value from the display provider's metrics.
 */
package app.device

internal class YdpiReader(private val displayProvider: DisplayInfo) {
    suspend fun fetchYdpi(): Float {
        return displayProvider.metrics.ydpi
    }
}
