/*
 * Returns the build's device name passed through EncodingUtils.sha256Hex instead of the raw value.
 */
package app.device

import android.os.Build

internal class DeviceNameCoroutine : suspend () -> String? {
    suspend fun getDeviceName(): String? {
        return EncodingUtils.sha256Hex(Build.DEVICE)
    }

    override suspend fun invoke(): String? {
        return getDeviceName()
    }
}
