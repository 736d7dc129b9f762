/*
 * Reads the display density from the metrics of the held DisplayInfo.
 */
package app.device

class DensityLambda(private val holder: DisplayInfo) {
    suspend fun readDensity() = holder.metrics.density
}
