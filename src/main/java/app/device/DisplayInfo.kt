/*
 * Pairs display metrics with a rotation value in one immutable record.
 */
package app.device

import android.util.DisplayMetrics

data class DisplayInfo(
    val metrics: DisplayMetrics,
    val rotation: Int,
)
