/*
 * Koin factory that resolves a Context and a ConstraintEvaluator from the given scope and builds a
 * LocationProvider2 from them.
 */
package app.device

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds a [LocationProvider2] from the scope's [Context] and [ConstraintEvaluator].
 */
class ContextServiceFactory4 {
    /**
     * The parameters holder is ignored, so the result depends only on the scope.
     */
    fun create(scope: Scope, params: ParametersHolder): LocationProvider2 {
        val context = scope.get<Context>()
        val callbackFlow = scope.get<ConstraintEvaluator>()
        return LocationProvider2(context, callbackFlow)
    }
}
