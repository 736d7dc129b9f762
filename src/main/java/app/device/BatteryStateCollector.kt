/*
 * Reads the sticky battery-changed broadcast once and records each of its battery fields as a
 * named property in the preference store.
 */
package app.device

import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat

internal class BatteryStateCollector(
    private val owner: AppContextEvaluator,
) {
    suspend fun collect(client: PreferenceStore) {
        // runCatching keeps a failed registration from stopping collection; each property lambda
        // then reads null extras instead.
        val extras = runCatching {
            // With a null receiver, registerReceiver returns the current sticky intent without
            // subscribing to later broadcasts.
            ContextCompat.registerReceiver(
                owner.appContext,
                null,
                IntentFilter(Intent.ACTION_BATTERY_CHANGED),
                ContextCompat.RECEIVER_NOT_EXPORTED,
            )?.extras
        }

        client.collectProperty("health") { extras.getOrNull().health() }
        client.collectProperty("level") { extras.getOrNull().level() }
        client.collectProperty("plugged") { extras.getOrNull().plugged() }
        client.collectProperty("present") { extras.getOrNull().present() }
        client.collectProperty("scale") { extras.getOrNull().scale() }
        client.collectProperty("status") { extras.getOrNull().status() }
        client.collectProperty("technology") { extras.getOrNull().technology() }
        client.collectProperty("temperature") { extras.getOrNull().temperature() }
        client.collectProperty("voltage") { extras.getOrNull().voltage() }
    }

}
