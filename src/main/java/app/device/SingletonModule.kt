/*
 * Registers SdkInfoFactory in the given Koin module as the single shared RuntimeInfo instance.
 */
package app.device

import org.koin.core.module.Module

@Suppress("unused")
internal object SingletonModule: Function1<Module, Unit> {
    override fun invoke(module: Module) {
        module.single<RuntimeInfo> { SdkInfoFactory() }
    }
}
