package app.device

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ContextBindingLambda : (Scope, ParametersHolder) -> PhoneInfoCollector {
    /**
     * Koin factory that builds the collector from the scope's Context, ignoring parameters.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): PhoneInfoCollector =
        PhoneInfoCollector(scope.get<Context>())
}
