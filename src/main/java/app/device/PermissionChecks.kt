package app.device

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import androidx.core.content.ContextCompat
import kotlin.reflect.KClass

/** Checks of the app's permissions and device settings, and system service lookup. */
object PermissionChecks {
    /** Whether the app holds [permission]; null when the check itself fails. */
    fun hasPermission(context: Context, permission: String): Boolean? = runCatching {
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }.getOrNull()

    fun <T : Any> getSystemServiceOf(context: Context, serviceClass: KClass<T>): T =
        context.getSystemServiceOf(serviceClass)

    @Suppress("DEPRECATION")
    fun isMockLocationEnabled(context: Context): Boolean =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ALLOW_MOCK_LOCATION).let { it != null && it != "0" }

    /** From Android O the app's own right to request installs, before it the global setting. */
    fun isUnknownSourcesEnabled(context: Context): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.packageManager.canRequestPackageInstalls()
        } else {
            @Suppress("DEPRECATION")
            Settings.Secure.getInt(context.contentResolver, Settings.Secure.INSTALL_NON_MARKET_APPS, 0) == 1
        }
}

/** The system service of [serviceClass]; throws when the device has none. */
fun <T : Any> Context.getSystemServiceOf(serviceClass: KClass<T>): T =
    ContextCompat.getSystemService(this, serviceClass.java)
        ?: error("Service unavailable: ${serviceClass.qualifiedName}")

inline fun <reified T : Any> Context.getSystemServiceOf(): T = getSystemServiceOf(T::class)

@JvmName("getSystemServiceOfContext")
fun <T : Any> getSystemServiceOf(context: Context, serviceClass: KClass<T>): T = context.getSystemServiceOf(serviceClass)

fun <T : Any> Context.systemService(serviceClass: KClass<T>): T = getSystemServiceOf(serviceClass)

@JvmName("systemServiceOfContext")
fun <T : Any> systemService(context: Context, serviceClass: KClass<T>): T = context.getSystemServiceOf(serviceClass)
