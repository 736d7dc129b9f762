/*
 * Builds a RootDetectionProvider for Koin by resolving its rootDetection and evaluator from the
 * scope; the ParametersHolder argument is passed but never read.
 */
package app.device

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ProfileRepositoryFactory : Function2<Scope, ParametersHolder, RootDetectionProvider> {

    override fun invoke(p1: Scope, p2: ParametersHolder) = createInstance(p1, p2)

    private fun createInstance(
        p1: Scope,
        p2: ParametersHolder
    ) = RootDetectionProvider(
        rootDetection = p1.get(),
        evaluator = p1.get()
    )
}
