/*
 * Returns the DeviceIdleChecker result for the given PowerManager.
 */
package app.device

import android.os.PowerManager

internal class PowerSaveCheck(private val powerManager: PowerManager) {
  suspend fun isPowerSaveMode(): Boolean = DeviceIdleChecker.isDeviceIdleMode2(powerManager)
}
