/*
 * Returns widthPixels from the displaySource's DisplayMetrics. The body contains no suspending
 * call.
 */
package app.device

import android.util.DisplayMetrics

internal class ScreenWidthLambda2(private val displaySource: DisplayInfo) {
    suspend fun fetchScreenWidth(): Int {
        val metrics: DisplayMetrics = displaySource.metrics
        return metrics.widthPixels
    }
}
