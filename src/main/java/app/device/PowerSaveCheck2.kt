package app.device

import android.os.PowerManager

internal class PowerSaveCheck2(private val powerManager: PowerManager) {

    /**
     * Whether the screen is interactive, read from the PowerManager supplied at construction.
     */
    public suspend fun checkPowerSave(): Boolean = powerManager.isInteractive
}
