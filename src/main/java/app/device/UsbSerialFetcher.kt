package app.device

import android.hardware.usb.UsbDevice

internal class UsbSerialFetcher(
    private val device: UsbDevice,
) {
    /**
     * Returns the device's product name from UsbProductNameReader.getProductName2.
     */
    suspend fun fetchSerial(): String = device.productName.orEmpty()
}
