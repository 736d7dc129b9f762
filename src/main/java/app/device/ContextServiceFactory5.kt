/*
 * Builds a DataSyncRunner from the Context, DataHub and ConstraintEvaluator resolved in the Koin
 * scope; the parameters holder is ignored, so resolution fails if any of the three is not
 * registered.
 */
package app.device

import android.content.Context

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ContextServiceFactory5 {

    fun createService(scope: Scope, holder: ParametersHolder): DataSyncRunner {
        val contextMgr = scope.get<Context>()
        val storeService = scope.get<DataHub>()
        val constraintsHandler = scope.get<ConstraintEvaluator>()
        return DataSyncRunner(
            appContext = contextMgr,
            dataManager = storeService,
            evaluator = constraintsHandler
        )
    }
}
