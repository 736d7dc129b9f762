/*
 * Koin definition function that ignores its scope and parameters and returns a new ApiClient2 on
 * every invocation.
 */
package app.device

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SingleDefinitionLambda : (Scope, ParametersHolder) -> Any? {
    override fun invoke(scope: Scope, params: ParametersHolder): Any? {
        val placeholder = ApiClient2()
        return placeholder
    }
}
