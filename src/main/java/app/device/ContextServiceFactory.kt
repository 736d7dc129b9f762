/*
 * Koin factory that builds a WifiScanSource from two dependencies resolved in the scope and
 * ignores its parameters.
 */
package app.device

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ContextServiceFactory : (Scope, ParametersHolder) -> WifiScanSource {
	override fun invoke(s: Scope, params: ParametersHolder) = WifiScanSource(s.get(), s.get())
}
