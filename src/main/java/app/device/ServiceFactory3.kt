/*
 * Matches the Koin definition shape: invoke delegates to createService, which builds a
 * ContextHolder from the Context and ConstraintEvaluator resolved in the scope, and ignores the
 * parameters.
 */
package app.device

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ServiceFactory3 : Function2<Scope,ParametersHolder,ContextHolder> {
    override fun invoke(s: Scope, p: ParametersHolder): ContextHolder = createService(s,p)

    fun createService(s: Scope, p: ParametersHolder): ContextHolder {
        val ctx = s.get<Context>()
        val evaluator = s.get<ConstraintEvaluator>()
        return ContextHolder(ctx, evaluator)
    }

}
