/*
 * A Koin factory that builds an AppContextEvaluator from the scope's Context and
 * ConstraintEvaluator and ignores the passed parameters.
 */
package app.device

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ServiceFactory4 : Function2<Scope, ParametersHolder, Any> {
    override operator fun invoke(scope: Scope, params: ParametersHolder): Any {
        return AppContextEvaluator(
            scope.get(Context::class, null, null),
            scope.get(
                ConstraintEvaluator::class,
                null,
                null
            )
        )
    }
}
