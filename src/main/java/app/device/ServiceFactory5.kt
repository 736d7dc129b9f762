package app.device

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition for [DeviceFingerprintProvider], built from the scope's Context and DataHub.
 */
internal class ServiceFactory5 : Function2<Scope, ParametersHolder, DeviceFingerprintProvider> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DeviceFingerprintProvider {
        // Both Context and DataHub must already be registered in this scope, since Koin's get
        // throws when a definition is missing.
        val context = scope.get<Context>()
        val dataHub = scope.get<DataHub>()
        return DeviceFingerprintProvider(context, dataHub)
    }
}
