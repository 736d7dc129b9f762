/*
 * Koin definition that ignores both the scope and the parameters and builds a new FridaDetector on
 * every call.
 */
package app.device

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SingleInstanceFactory2 : Lambda<FridaDetector>(2),
    Function2<Scope, ParametersHolder, FridaDetector> {
  override fun invoke(p1: Scope, p2: ParametersHolder): FridaDetector = FridaDetector()
}
