/*
 * Reports whether the given Bluetooth adapter is enabled, as text, or null when no adapter was
 * supplied.
 */
package app.device

import android.bluetooth.BluetoothAdapter

internal class BluetoothStateProbe(private val adapter: BluetoothAdapter?) {
    suspend fun getBluetoothState(): String? {
        return adapter?.isEnabled?.asText()
    }
}
