/*
 * Reads the battery temperature from a stored Bundle result and rethrows the stored failure if
 * there is one.
 */
package app.device

import android.os.BatteryManager.EXTRA_TEMPERATURE
import android.os.Bundle

internal class TemperatureReader(private val bundleResult: Result<Bundle?>) {

    /**
     * A null bundle gives the string "null", and a missing key makes getInt return 0, which gives
     * "0".
     */
    suspend fun readTemperature(): String = bundleResult.getOrThrow()?.getInt(EXTRA_TEMPERATURE).toString()

}
