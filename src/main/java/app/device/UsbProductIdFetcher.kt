/*
 * Returns the given USB device's product ID, boxed as a Number.
 */
package app.device

import android.hardware.usb.UsbDevice

internal class UsbProductIdFetcher(private val device: UsbDevice) {

    suspend fun fetchProductId(): Number = device.productId
}
