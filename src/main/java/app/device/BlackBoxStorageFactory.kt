/*
 * Koin definition that builds a BlackBoxStorage around the scope's SecureStorage; invoke forwards
 * to create, so the object itself can serve as the definition lambda.
 */
package app.device

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BlackBoxStorageFactory : (Scope, ParametersHolder) -> BlackBoxStorage {

    fun create(scope: Scope, parametersHolder: ParametersHolder): BlackBoxStorage {
        // The parameters holder is ignored, and the lookup uses no qualifier and no parameters, so
        // the default SecureStorage binding is used.
        return BlackBoxStorage(scope.get(SecureStorage::class, null, null))
    }

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): BlackBoxStorage = create(scope, parametersHolder)
}
