/*
 * Turns the "plugged" integer from a battery Bundle into a label named after the matching
 * constant.
 */
package app.device

import android.os.BatteryManager
import android.os.Bundle

class BatteryPlugStatus(private val bundle : Result<Bundle?>){
    suspend fun getPlugStatus(): String? {
        // A null Bundle gives null, and a failed Result throws here. A missing key defaults to -1,
        // which falls through to BATTERY_NOT_PLUGGED.
        val plug = bundle.getOrThrow()?.getInt("plugged", -1)
        return when (plug) {
            BatteryManager.BATTERY_PLUGGED_AC -> "BATTERY_PLUGGED_AC"
            BatteryManager.BATTERY_PLUGGED_USB -> "BATTERY_PLUGGED_USB"
            4 -> "BATTERY_PLUGGED_WIRELESS"
            8 -> "BATTERY_PLUGGED_DOCK"
            null -> null
            else -> "BATTERY_NOT_PLUGGED"
        }
    }
}
