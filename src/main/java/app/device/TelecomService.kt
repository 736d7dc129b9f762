/*
 * Supplies TelecomManager through SystemServiceProvider and narrows when it counts as available.
 * On API 33 and above, the inherited availability filter is combined with a check for the
 * "android.software.telecom" feature.
 */
package app.device

import android.content.Context
import android.os.Build
import android.telecom.TelecomManager

internal class TelecomService(appContext: Context) :
    SystemServiceProvider<TelecomManager>(appContext, TelecomManager::class) {

    override val availabilityFilter: PluginFileFilter
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PluginFileFilter.forFeature("android.software.telecom") + super.availabilityFilter
        } else {
            // The telecom feature is only required from API 33 on
            super.availabilityFilter
        }

}
