/*
 * Turns the integer "health" value from a Bundle into the matching BatteryManager constant name as
 * a label. It returns null when the bundle is null and rethrows any failure held in the Result.
 */
package app.device

import android.os.BatteryManager
import android.os.Bundle

class BatteryHealthReader(private val input: Result<Bundle?>) {
    suspend fun getHealthLabel(): String? {
        // A missing "health" key gives -1, which matches no case and falls through to
        // BATTERY_HEALTH_UNKNOWN.
        val health = input.getOrThrow()?.getInt("health", -1) ?: return null
        return when (health) {
            BatteryManager.BATTERY_HEALTH_GOOD -> "BATTERY_HEALTH_GOOD"
            BatteryManager.BATTERY_HEALTH_OVERHEAT -> "BATTERY_HEALTH_OVERHEAT"
            BatteryManager.BATTERY_HEALTH_DEAD -> "BATTERY_HEALTH_DEAD"
            BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> "BATTERY_HEALTH_OVER_VOLTAGE"
            BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE -> "BATTERY_HEALTH_UNSPECIFIED_FAILURE"
            BatteryManager.BATTERY_HEALTH_COLD -> "BATTERY_HEALTH_COLD"
            else -> "BATTERY_HEALTH_UNKNOWN"
        }
    }
}
