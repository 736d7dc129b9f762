/*
 * Returns the device manufacturer name passed through EncodingUtils.sha256Hex.
 */
package app.device

import android.os.Build

internal class DeviceManufacturerLambda : suspend () -> String {
    override suspend fun invoke(): String = EncodingUtils.sha256Hex(Build.MANUFACTURER)
}
