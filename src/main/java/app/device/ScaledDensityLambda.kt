/*
 * Returns the scaled density from the held display's metrics, a deprecated field.
 */
package app.device

internal class ScaledDensityLambda(private val screen: DisplayInfo) {
    suspend operator fun invoke(): Float {
        @Suppress("DEPRECATION") val dpr = screen.metrics.scaledDensity
        return dpr
    }
}
