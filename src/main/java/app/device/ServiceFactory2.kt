/*
 * Builds a SettingsEvaluationTask from a SettingsReader and a ConstraintEvaluator resolved from
 * the Koin scope. invoke forwards to buildService, so the class can act as a Koin definition
 * lambda.
 */
package app.device

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ServiceFactory2 : Function2<Scope, ParametersHolder, SettingsEvaluationTask> {
    override fun invoke(p1: Scope, p2: ParametersHolder): SettingsEvaluationTask {
        return buildService(p1, p2)
    }

    fun buildService(scope: Scope, params: ParametersHolder): SettingsEvaluationTask {
        val settings = scope.get<SettingsReader>()
        val evaluator = scope.get<ConstraintEvaluator>()
        return SettingsEvaluationTask(settings, evaluator)
    }
}
