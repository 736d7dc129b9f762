/*
 * Maps DisplayInfo.rotation values 0 to 3 to lowercase orientation labels. Any other value yields
 * "PORTRAIT_NORMAL".
 */
package app.device

internal class OrientationLabelCoroutine(private val provider: DisplayInfo) {
    suspend fun getOrientationLabel(): String = when (provider.rotation) {
        0 -> "portrait"
        1 -> "landscape_right"
        2 -> "portrait_upside_down"
        3 -> "landscape_left"
        else -> "PORTRAIT_NORMAL"
    }

}
