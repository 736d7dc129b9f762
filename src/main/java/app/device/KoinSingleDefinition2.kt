/*
 * Supplies a Koin definition that ignores scope and parameters and creates a new DataManager on
 * each call.
 */
package app.device

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class KoinSingleDefinition2 : (Scope, ParametersHolder) -> DataManager {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder) = DataManager()
}
