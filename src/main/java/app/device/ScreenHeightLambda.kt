/*
 * Reads the display's height in pixels from the host's metrics.
 */
package app.device

internal class ScreenHeightLambda(private val host: DisplayInfo) {
    suspend fun readScreenHeight(): Int = host.metrics.heightPixels
}
