package app.device

import android.hardware.usb.UsbDevice

internal class UsbProductNameFetcher(
    private val device: UsbDevice,
) {
    /**
     * Returns the device's product name, empty when it has none.
     */
    suspend fun fetchProductName(): String = device.productName.orEmpty()
}
