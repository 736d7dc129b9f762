package app.device

internal class DensityReader(private val displayProvider: DisplayMetricsHolder) {
    suspend fun readDensity(): Float {
        // Physical dots per inch along Y, not the logical density scale factor.
        return displayProvider.getMetrics().ydpi
    }
}
