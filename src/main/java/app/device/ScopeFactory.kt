package app.device

import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin `single` definition that supplies the shared [CoroutineScope].
 */
internal object ScopeFactory : Function2<Scope, ParametersHolder, CoroutineScope> {
    /**
     * Koin's scope and parameters are ignored, and ScopeProvider alone builds the shared scope.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CoroutineScope = ScopeProvider.createScope()
}
