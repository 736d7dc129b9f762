/*
 * Maps the status in a battery bundle to the name of a BatteryManager status constant.
 */
package app.device

import android.os.BatteryManager
import android.os.Bundle

class BatteryStatusLambda(private val data: Result<Bundle?>) {
    suspend fun readBatteryStatus(): String? {
        // A failed Result rethrows its exception here.
        val bundle = data.getOrThrow()
        // Null is returned only for a null bundle; a missing "status" key gives -1 and falls
        // through to BATTERY_STATUS_UNKNOWN.
        val state = bundle?.getInt("status", -1) ?: return null
        return when (state) {
            BatteryManager.BATTERY_STATUS_CHARGING -> "BATTERY_STATUS_CHARGING"
            BatteryManager.BATTERY_STATUS_DISCHARGING -> "BATTERY_STATUS_DISCHARGING"
            BatteryManager.BATTERY_STATUS_NOT_CHARGING -> "BATTERY_STATUS_NOT_CHARGING"
            BatteryManager.BATTERY_STATUS_FULL -> "BATTERY_STATUS_FULL"
            else -> "BATTERY_STATUS_UNKNOWN"
        }
    }
}
