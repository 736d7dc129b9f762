/*
 * Returns the device's build timestamp from Build.TIME, in epoch milliseconds, as a Number.
 */
package app.device

import android.os.Build

internal class BuildTimeFetcher {
    suspend fun fetchBuildTime(): Number {
        return Build.TIME
    }
}
