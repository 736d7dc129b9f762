/*
 * Returns the USB class code that the held device reports for itself.
 */
package app.device

import android.hardware.usb.UsbDevice

internal class UsbDeviceClassLambda(private val device: UsbDevice) {
    suspend operator fun invoke(): Int {
        val usbClass = device.deviceClass
        return usbClass
    }
}
