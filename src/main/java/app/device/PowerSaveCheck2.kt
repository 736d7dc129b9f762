package app.device

import android.os.PowerManager

internal class PowerSaveCheck2(private val powerManager: PowerManager) {

    /**
     * Delegates to PowerManagerChecks with the PowerManager supplied at construction.
     */
    public suspend fun checkPowerSave(): Boolean = PowerSaveModeAccessor.isPowerSaveMode2(powerManager)
}
