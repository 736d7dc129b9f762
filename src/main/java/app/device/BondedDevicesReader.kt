/*
 * Renders the adapter's bonded devices as text, or null when there is no adapter.
 */
package app.device

import android.bluetooth.BluetoothAdapter

internal class BondedDevicesReader(
    private val adapter: BluetoothAdapter?,
) {
    suspend fun readBondedDevices(): String? {
        return adapter?.bondedDevices?.toString()
    }
}
