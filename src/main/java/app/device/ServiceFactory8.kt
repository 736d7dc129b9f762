package app.device

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Both dependencies come from the scope. The parameters holder is never read, so call-site
 * parameters are ignored.
 */
class ServiceFactory8 : (Scope, ParametersHolder) -> ContextAwareTask {
    override fun invoke(scope: Scope, holder: ParametersHolder): ContextAwareTask {
        return createService(scope, holder)
    }
    fun createService(scope: Scope, holder: ParametersHolder): ContextAwareTask {
        val context = scope.get<Context>()
        val constraintEvaluator = scope.get<ConstraintEvaluator>()
        val task = ContextAwareTask(context, constraintEvaluator)
        return task
    }
}
