/*
 * Adds a PackageManager check that a given package holds a permission.
 */
package app.device

import android.content.pm.PackageManager

fun PackageManager.hasPermission(permission: String, packageName: String): Boolean {
    // Any result other than PERMISSION_GRANTED gives false.
    return checkPermission(permission, packageName) == PackageManager.PERMISSION_GRANTED
}
