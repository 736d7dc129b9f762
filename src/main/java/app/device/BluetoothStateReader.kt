/*
 * Maps the Bluetooth adapter's current state to a short text label, and returns null when no
 * adapter was given.
 */
package app.device

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter

internal class BluetoothStateReader(
    private val adapter: BluetoothAdapter?,
) {
    @SuppressLint("MissingPermission")
    suspend fun readState(): String? {
        val adapter = adapter ?: return null
        // Any state outside the four listed constants yields "OTHER".
        return when (adapter.state) {
            BluetoothAdapter.STATE_ON -> "ON"
            BluetoothAdapter.STATE_OFF -> "OFF"
            BluetoothAdapter.STATE_TURNING_ON -> "TURNING ON"
            BluetoothAdapter.STATE_TURNING_OFF -> "TURNING OFF"
            else -> "OTHER"
        }
    }
}
