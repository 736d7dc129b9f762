package app.device

import android.os.Build

/**
 * Reads the device bootloader version.
 */
internal class BootloaderReader {
    /** Returns the bootloader version string from [Build.BOOTLOADER]. */
    suspend fun getBootloader(): String = Build.BOOTLOADER
}
