/*
 * Binds one Android Context, and the system services read from it, as Koin singletons.
 */
package app.device

import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf

internal class AppModuleDefinition(private val context: Context) : (Module) -> Unit {
    override fun invoke(module: Module) {
        with(module) {
            single<Context> { context }
            single<PackageManager> { context.packageManager }
            single<ContentResolver> { context.contentResolver }
            // SystemInfo is built once, with its constructor arguments resolved from the bindings
            // in this graph.
            singleOf(::SystemInfo)
        }
    }
}
