package app.device

import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager

/**
 * Reports whether permission has been granted for the given USB device.
 */
internal class UsbPermissionCheck(
    private val usbManager: UsbManager,
    private val usbDevice: UsbDevice,
) {
    /**
     * This only checks the grant and never asks the user for permission.
     */
    suspend fun hasUsbPermission(): Boolean =
        usbManager.hasPermission(usbDevice)
}
