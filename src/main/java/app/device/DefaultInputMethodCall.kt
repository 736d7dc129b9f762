/*
 * Reads the secure default input method setting through the owner's settings helper; invoke
 * forwards to the loader, and the result may be null.
 */
package app.device

import android.provider.Settings

internal class DefaultInputMethodCall(private val owner: SystemPropsCollector) : suspend () -> String? {

    suspend fun loadDefaultInputMethod(): String? =
        owner.settings.getSecureString(Settings.Secure.DEFAULT_INPUT_METHOD)

    override suspend fun invoke(): String? = loadDefaultInputMethod()
}
