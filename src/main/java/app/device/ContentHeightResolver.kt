/*
 * Computes a content height in pixels as the display height minus the theme's action bar size,
 * which is read from the application context's styled attributes.
 */
package app.device

internal class ContentHeightResolver(
    private val context: DataSyncRunner,
    private val displayInfo: DisplayInfo,
) {

    suspend fun readContentHeight(): Number {
        val styledAttributes = DataSyncRunner.appContextOf(context).obtainStyledAttributes(intArrayOf(android.R.attr.actionBarSize))
        val actionBarHeight = try {
            // The default of -1 marks a missing attribute. For example, with a 1920 px display and
            // a 168 px bar the result is 1752; with -1 it stays 1920.
            styledAttributes.getDimensionPixelSize(0, -1)
        } finally {
            // Recycling in finally releases the styled attributes even if the read throws.
            styledAttributes.recycle()
        }

        val height = displayInfo.metrics.heightPixels
        // Subtract the action bar only when the theme defines a positive height.
        return if (actionBarHeight > 0) height - actionBarHeight else height
    }
}
