/*
 * Builds a RootCheckJob inside a Koin scope, matching the Scope-and-ParametersHolder function
 * shape that Koin definitions take.
 */
package app.device

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class DependencyFactory(): Function2<Scope, ParametersHolder, RootCheckJob?> {
        override fun invoke(
                x: Scope,
                y: ParametersHolder
        ): RootCheckJob {
            // Both dependencies come from the scope, with no qualifier or parameters.
            val rootDetector = x.get<RootDetector>(qualifier = null, parameters = null)
            val constraintEvaluator = x.get<ConstraintEvaluator>()
            return RootCheckJob(rootDetector, constraintEvaluator)
        }
}
