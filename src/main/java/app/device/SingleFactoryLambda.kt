package app.device

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory that builds a [SingleService] from its dependency resolved in the scope.
 */
class SingleFactoryLambda : (Scope, ParametersHolder) -> SingleService {
    override fun invoke(scope: Scope, holder: ParametersHolder): SingleService {
        // Each call resolves the dependency from the given scope and builds a new instance.
        val dependency = scope.get<SingleServiceDependency>()
        return SingleService(dependency)
    }
}
