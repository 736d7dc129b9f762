/*
 * Koin factory that builds a BluetoothPermissionProvider from the Context and ConstraintEvaluator
 * it resolves from the given scope; invoke forwards both arguments to createService.
 */
package app.device

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

public class ContextServiceFactory3 : (Scope, ParametersHolder) -> Any {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any {
        return createService(p1, p2)
    }

    public fun createService(scope: Scope, holder: ParametersHolder): Any {
        val context = scope.get<Context>()
        val sdkInit = scope.get<ConstraintEvaluator>()
        return BluetoothPermissionProvider(context, sdkInit)
    }
}
