/*
 * Supplies the interface count that the given USB device reports, as a non-null Number.
 */
package app.device

import android.hardware.usb.UsbDevice

internal class UsbInterfaceCountLambda(private val device: UsbDevice) : suspend () -> Number {
    override suspend fun invoke(): Number = fetchInterfaceCount()

    suspend fun fetchInterfaceCount(): Number = device.interfaceCount
}
