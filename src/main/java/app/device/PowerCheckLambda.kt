/*
 * Registers power-related readings with a PreferenceStore, each under a fixed key with its own
 * PowerManager-backed collector.
 */
package app.device

import android.os.PowerManager

class PowerCheckLambda(private val powerManager: PowerManager) {
  suspend fun monitor(zg: PreferenceStore) {
        // Thermal status is gated on API 29 and location power-save mode on API 28; the other
        // three readings carry no condition.
        val cq29 = DeviceInfo.minApi(29)
        val tsl = ThermalStatusLambda(this.powerManager)
        zg.collectInt("thermal_status", condition = cq29, block = tsl)

        val cq28 = DeviceInfo.minApi(28)
        val lmp = LocationModeProvider(this.powerManager)
        zg.collectInt("location_power_save_mode", condition = cq28, block = lmp::getLocationModeName)

        val psc = PowerSaveChecker(this.powerManager)
        zg.collectBoolean("is_power_save_mode", block = psc::fetchPowerSave)

        val isc = PowerSaveCheck2(this.powerManager)
        zg.collectBoolean("is_interactive", block = isc::checkPowerSave)

        val pcl = PowerSaveCheck(this.powerManager)
        zg.collectBoolean("is_device_idle", block = pcl::isPowerSaveMode)

        return
    }
}
