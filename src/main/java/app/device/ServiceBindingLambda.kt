package app.device

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory: both dependencies come from the scope, and the parameters are ignored.
 */
class ServiceBindingLambda : (Scope, ParametersHolder) -> DataSyncTask {
    override fun invoke(scope: Scope, holder: ParametersHolder): DataSyncTask =
        DataSyncTask(
            dataManager = scope.get(),
            evaluator = scope.get()
        )
}
