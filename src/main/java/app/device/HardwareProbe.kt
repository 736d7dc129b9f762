/*
 * Reports the device's hardware name from the platform build information.
 */
package app.device

import android.os.Build

class HardwareProbe {
    suspend fun getHardware(): String? = Build.HARDWARE
}
