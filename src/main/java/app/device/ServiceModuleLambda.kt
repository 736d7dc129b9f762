/*
 * Factory function with Koin's definition signature: invoke delegates to provide, which ignores
 * the scope and parameters and returns a new EventFactory on every call.
 */
package app.device

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ServiceModuleLambda : Function2<Scope, ParametersHolder, EventFactory> {
    override fun invoke(scope: Scope, params: ParametersHolder): EventFactory = provide(scope, params)

    fun provide(scope: Scope, params: ParametersHolder): EventFactory = EventFactory()
}
