/*
 * Koin factory that builds a RootDetectionTask from the RootDetector and ConstraintEvaluator found
 * in the scope, without reading the parameters.
 */
package app.device

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ServiceFactory6 : (Scope, ParametersHolder) -> RootDetectionTask {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RootDetectionTask =
        buildService(scope, parameters)

    internal fun buildService(scope: Scope, parameters: ParametersHolder): RootDetectionTask {
        // Both dependencies must be registered in the scope, or resolution throws before any task
        // is built.
        val detector = scope.get<RootDetector>()
        val evaluator = scope.get<ConstraintEvaluator>()
        return RootDetectionTask(detector, evaluator)
    }
}
