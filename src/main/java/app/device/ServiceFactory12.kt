/*
 * Koin factory that builds a DevicePowerCondition from the Context and ConstraintEvaluator
 * resolved in the given scope, ignoring the passed parameters.
 */
package app.device

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ServiceFactory12 : (Scope, ParametersHolder) -> DevicePowerCondition {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DevicePowerCondition {
        return DevicePowerCondition(scope.get(Context::class, null, null), scope.get(ConstraintEvaluator::class, null, null))
    }
}
