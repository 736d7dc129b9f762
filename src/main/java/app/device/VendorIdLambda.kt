/*
 * Reports the vendorId of the USB device supplied at construction.
 */
package app.device

import android.hardware.usb.UsbDevice

internal class VendorIdLambda(
    private val device: UsbDevice
) : suspend () -> Number {
    override suspend fun invoke(): Number = device.vendorId
}
