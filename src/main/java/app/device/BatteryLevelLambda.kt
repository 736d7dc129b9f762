/*
 * Returns the battery level from a bundle result as text, rethrowing a stored failure.
 */
package app.device

import android.os.BatteryManager.EXTRA_LEVEL
import android.os.Bundle

internal class BatteryLevelLambda(private val bundle: Result<Bundle?>) : suspend () -> String {
    override suspend fun invoke(): String {
        // A null bundle yields "null", and a missing level yields "0".
        val recLevel = bundle.getOrThrow()?.getInt(EXTRA_LEVEL, 0)
        return recLevel.toString()
    }
}
