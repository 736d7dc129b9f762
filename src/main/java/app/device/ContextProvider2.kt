package app.device

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Creates a LocationLogExtender from the Context held by the Koin scope
 */
internal class ContextProvider2 : (Scope, ParametersHolder) -> LocationLogExtender {
    /**
     * The parameters are ignored, and each call builds a new extender from the scope's Context.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): LocationLogExtender = LocationLogExtender(
        appContext = scope.get<Context>()
    )
}
