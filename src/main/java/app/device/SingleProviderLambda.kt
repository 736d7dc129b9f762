/*
 * Supplies a Koin definition that builds a RootDetector, resolving its three dependencies from the
 * given scope.
 */
package app.device

import android.content.pm.PackageManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SingleProviderLambda : (Scope, ParametersHolder) -> RootDetector {
    
    override fun invoke(scope: Scope, definition: ParametersHolder): RootDetector {
        // Resolution fails if any binding is absent.
        return RootDetector(
            scope.get<ServerKeysStore>(),
            scope.get<PackageManager>(),
            scope.get<AccountService>()
        )
    }
}
