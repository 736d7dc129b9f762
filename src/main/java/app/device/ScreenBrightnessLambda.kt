/*
 * Looks up the system screen-brightness setting as a nullable string through the context's
 * settings.
 */
package app.device

import android.provider.Settings.System.SCREEN_BRIGHTNESS

internal class ScreenBrightnessLambda(private val settings: AppContext) : suspend () -> String? {
    override suspend fun invoke(): String? = settings.settings.getSystemString(SCREEN_BRIGHTNESS)
}
