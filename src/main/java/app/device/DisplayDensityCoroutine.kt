/*
 * Returns densityDpi from the provider's metrics, read fresh on every call.
 */
package app.device

internal class DisplayDensityCoroutine(private val provider: DisplayInfo) {
    suspend fun getDisplayDensity() = provider.metrics.densityDpi
}
