/*
 * Koin factory that wraps the Android Context resolved from the scope in a new ContextWrapper.
 */
package app.device

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import android.content.ContextWrapper

class ContextProvider : (Scope, ParametersHolder) -> ContextWrapper {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ContextWrapper =
        buildProvider(scope, parameters)

    /**
     * The parameters are ignored, and the scope must have a Context registered or resolution
     * throws.
     */
    internal fun buildProvider(scope: Scope, parameters: ParametersHolder): ContextWrapper {
        val context = scope.get<Context>()
        return ContextWrapper(context)
    }
}
