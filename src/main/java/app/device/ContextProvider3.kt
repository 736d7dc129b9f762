/*
 * Koin definition that ignores its scope and parameters and returns the held context's application
 * context, not the context itself.
 */
package app.device

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

private class ContextProvider3(private val context: Context) : (Scope, ParametersHolder) -> Context {
  override fun invoke(scope: Scope, parameters: ParametersHolder): Context {
    return context.applicationContext
  }
}
