/*
 * Returns the system device name of the wrapped UsbDevice through a suspending call.
 */
package app.device

import android.hardware.usb.UsbDevice

class UsbDeviceNameFetcher(private val device: UsbDevice) {

    suspend fun fetchDeviceName(): String {
        val s = device.deviceName
        return s
    }
}
