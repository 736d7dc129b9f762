/*
 * Koin factory that builds a ConstraintEvaluator. It resolves Context, DisclosureConsentStore,
 * PackageManager and ConfigStore from the scope without qualifiers, ignores the passed parameters,
 * and constructs a new instance on every invocation.
 */
package app.device

import android.content.Context
import android.content.pm.PackageManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class NetworkModuleFactory :
    Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): Any =
        ConstraintEvaluator(
            scope.get(Context::class, null, null),
            scope.get(DisclosureConsentStore::class, null, null),
            scope.get(PackageManager::class, null, null),
            scope.get(ConfigStore::class, null, null),
        )
}
