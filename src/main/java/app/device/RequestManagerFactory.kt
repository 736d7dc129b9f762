/*
 * Builds a DataManagerHandler for Koin by resolving its dataManager and evaluator from the scope;
 * the ParametersHolder argument is passed but never read.
 */
package app.device

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class RequestManagerFactory : Function2<Scope, ParametersHolder, DataManagerHandler> {

    override fun invoke(p1: Scope, p2: ParametersHolder) = createInstance(p1, p2)

    private fun createInstance(
        p1: Scope,
        p2: ParametersHolder
    ) = DataManagerHandler(
        dataManager = p1.get(),
        evaluator = p1.get(),
    )
}
