/*
 * Builds a suspend lambda that returns the given UsbDevice's deviceId as a Number.
 */
package app.device

import android.hardware.usb.UsbDevice

internal fun deviceIdLambda(device: UsbDevice): suspend () -> Number = {
    device.deviceId
}
