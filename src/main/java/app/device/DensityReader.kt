package app.device

internal class DensityReader(private val displayProvider: DisplayInfo) {
    suspend fun readDensity(): Float {
        // Physical dots per inch along Y, not the logical density scale factor.
        return displayProvider.metrics.ydpi
    }
}
