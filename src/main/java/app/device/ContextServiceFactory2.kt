/*
 * Serves as a Koin definition function that builds an AndroidMessageDigestProvider from the
 * EventFactory and the Context resolved in the given scope. Invoke only forwards to create, and
 * the parameters holder is never read.
 */
package app.device

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ContextServiceFactory2 : Function2<Scope, ParametersHolder, AndroidMessageDigestProvider> {
    override operator fun invoke(scope: Scope, parametersHolder: ParametersHolder): AndroidMessageDigestProvider {
        return create(scope, parametersHolder)
    }

    fun create(scope: Scope, parametersHolder: ParametersHolder): AndroidMessageDigestProvider {
        val eventFactory = scope.get<EventFactory>()
        val application = scope.get<Context>()
        return AndroidMessageDigestProvider(eventFactory, application)
    }
}
