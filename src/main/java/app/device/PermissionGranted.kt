package app.device

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/** Requires the app to hold [permission]. */
data class PermissionGranted(private val permission: String) : NamedDescriptor() {
    private val description = "Permission granted: $permission"

    fun toResult(context: Context): ConstraintViolation2? {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) return null
        return ConstraintViolation2(ErrorCode.ANDROID_PERMISSION, this, describe())
    }

    override fun describe(): String = description

    override fun toString(): String = description

    companion object {
        fun of(permission: String) = PermissionGranted(permission)
    }
}
