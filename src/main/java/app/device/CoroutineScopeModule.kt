/*
 * When invoked with a Koin module, registers ScopeFactory as the definition for a single shared
 * CoroutineScope.
 */
package app.device

import kotlinx.coroutines.CoroutineScope
import org.koin.core.module.Module

internal object CoroutineScopeModule : (Module) -> Unit {

    override fun invoke(module: Module) {
        module.single<CoroutineScope>(definition = ScopeFactory)
    }
}
