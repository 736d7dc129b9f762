/*
 * Koin factory that builds a DeviceInfoProbe from the scope's Context and ConstraintEvaluator.
 */
package app.device

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ContextDefinition2 : Function2<Scope, ParametersHolder, DeviceInfoProbe> {
  /**
   * Both are resolved without qualifier or parameters, and the holder is ignored.
   */
  override fun invoke(scope: Scope, holder: ParametersHolder): DeviceInfoProbe = DeviceInfoProbe(scope.get(
    Context::class,
    null,
    null
  ), scope.get(ConstraintEvaluator::class, null, null))
}
