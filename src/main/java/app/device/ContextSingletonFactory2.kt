/*
 * Builds a DisplayProvider for a Koin scope: invoke hands off to createContext, which wraps the
 * scope's Context.
 */
package app.device

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ContextSingletonFactory2 : (Scope, ParametersHolder) -> DisplayProvider {

    fun createContext(scope: Scope, ctx: ParametersHolder): DisplayProvider {
        // Koin throws here if the scope has no Context definition, and the parameters holder is
        // never read.
        val context = scope.get<Context>()
        return DisplayProvider(context)
    }

    override fun invoke(scope: Scope, ctx: ParametersHolder): DisplayProvider = createContext(scope, ctx)
}
