/*
 * Reports the Bluetooth adapter's discovery flag as text, or null when there is no adapter.
 */
package app.device

import android.bluetooth.BluetoothAdapter

internal class BluetoothDiscoveryLambda(private val adapter: BluetoothAdapter?) : suspend () -> String? {
    override suspend fun invoke(): String? = fetchDiscoveryState()

    suspend fun fetchDiscoveryState(): String? = adapter?.isDiscovering?.asText()
}
