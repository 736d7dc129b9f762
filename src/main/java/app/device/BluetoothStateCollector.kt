/*
 * Records Bluetooth adapter properties under fixed keys by passing one lambda per key to
 * dataScope.record; with a null adapter every lambda yields null, and paired_devices yields the
 * names of bonded devices.
 */
package app.device

import android.bluetooth.BluetoothAdapter

internal class BluetoothStateCollector constructor(
  private val adapter: BluetoothAdapter?,
) {
  suspend fun collect(dataScope: PropertyCollector) {
    dataScope.record("name") {
      adapter?.name
    }

    dataScope.record("state") {
      adapter?.state?.toString()
    }

    dataScope.record("scan_mode") {
      adapter?.scanMode?.toString()
    }

    dataScope.record("is_enabled") {
      adapter?.isEnabled
    }

    dataScope.record("is_discovering") {
      adapter?.isDiscovering
    }

    dataScope.record("paired_devices") {
      adapter?.bondedDevices?.map { it.name }
    }
  }
}
