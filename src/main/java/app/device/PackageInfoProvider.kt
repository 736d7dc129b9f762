package app.device

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

internal class PackageInfoProvider(
    private val manager: PackageManager,
    private val contextHolder: ContextAwareTask
) : () -> PackageInfo {

    override fun invoke(): PackageInfo = with(manager) {
        val packageName = contextHolder.appContext.packageName

        // API 33 added the PackageInfoFlags overload, while older releases only have the
        // deprecated int form; a flag of 0 asks for no extra fields.
        return@with if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0L))
        } else {
            @Suppress("deprecation")
            getPackageInfo(packageName, 0)
        }
    }
}
