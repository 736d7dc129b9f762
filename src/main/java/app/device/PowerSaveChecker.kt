/*
 * Reports power-save mode by passing the PowerManager to PowerSaveModeAccessor.
 */
package app.device

import android.os.PowerManager

internal class PowerSaveChecker(private val powerManager: PowerManager) {
    suspend fun fetchPowerSave(): Boolean = PowerSaveModeAccessor.isPowerSaveMode2(powerManager)
}
