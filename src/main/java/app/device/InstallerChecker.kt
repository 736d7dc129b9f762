/*
 * Reports whether a non-system app has no recorded installer: true when the installer name is
 * null, false when one is set, and null for system apps. If applicationInfo is missing, its flags
 * count as 0, so the app is treated as non-system.
 */
package app.device

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

internal class InstallerChecker(private val infoSource: LazyResult<PackageInfo>, private val packageManager: PackageManager) {
    suspend fun isInstallerUnknown(): Boolean? = infoSource.get().let { info ->
        if ((info.applicationInfo?.flags ?: 0) and ApplicationInfo.FLAG_SYSTEM == 0) {
            // Android R and later use getInstallSourceInfo, and older versions use the deprecated
            // getInstallerPackageName.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                packageManager.getInstallSourceInfo(info.packageName).installingPackageName
            } else {
                @Suppress( "DEPRECATION") packageManager.getInstallerPackageName(info.packageName)
            } == null
        } else {
            null
        }
    }
}
