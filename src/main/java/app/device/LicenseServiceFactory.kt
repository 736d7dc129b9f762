package app.device

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory; the parameters are ignored and all four dependencies are resolved from scope.
 */
class LicenseServiceFactory : (Scope, ParametersHolder) -> DeviceIdProvider by { scope, _ ->
    val appContext = scope.get<Context>()
    val configStore = scope.get<ConfigStore>()
    val deviceIdentity = scope.get<DeviceIdentity>()
    val api = scope.get<ApiClient>()

    DeviceIdProvider(appContext, configStore, deviceIdentity, api)
}
