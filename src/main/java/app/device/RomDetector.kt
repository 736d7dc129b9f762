/*
 * Checks the kernel version, build fields and declared system features in a fixed order, and
 * reports the first matching ROM label or "stock".
 */
package app.device

import android.content.Context
import android.os.Build

// Guesses the installed custom ROM from build properties and system features.
class RomDetector(private val appContext: Context) {
    fun getRomName(): String {
        val version = System.getProperty("os.version")
        val pm = appContext.packageManager
        // The first match wins, so a kernel version containing "-CM-" reports "cyanogen" even when
        // Build.DISPLAY names lineage.
        return when {
            // The os.version property may be null; a null falls through to the build field checks.
            version?.contains("cyanogen", true) == true || version?.contains("-CM-") == true -> "cyanogen"
            version?.contains("purity") == true -> "purity"
            Build.DISPLAY.contains("lineage", true) || Build.USER.contains("lineage", true) -> "lineage"
            Build.USER.contains("paranoid", true) -> "paranoid"
            Build.PRODUCT.contains("cm_", true) -> "cyanogen"
            Build.PRODUCT.contains("omni") -> "omni"
            Build.PRODUCT.contains("du_") || Build.HOST.contains("sampleuser", true) -> "dirty unicorn"
            // Feature flags are consulted only after every string match has failed.
            pm.hasSystemFeature("com.cyanogenmod.android") -> "cyanogen"
            pm.hasSystemFeature("com.carbon.android") -> "carbon"
            else -> "stock"
        }
    }
}
