/*
 * Builds a DeviceInfoCollector for dependency injection by resolving its context, data hub and
 * constraint evaluator from the given scope; the parameters holder is unused.
 */
package app.device

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class KoinSingleDefinition :
  Function2<Scope, ParametersHolder, DeviceInfoCollector> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): DeviceInfoCollector {
    val context = scope.get<Context>()
    val dataHub = scope.get<DataHub>()
    val evaluator = scope.get<ConstraintEvaluator>()
    return DeviceInfoCollector(
      appContext = context,
      dataManager = dataHub,
      evaluator = evaluator
    )
  }
}
