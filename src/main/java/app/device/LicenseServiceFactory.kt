/*
 * Koin factory that resolves a Context, DeviceIdentity, DeviceIdentifier and AppLogger from the
 * scope, ignores the parameters, and builds a DeviceIdProvider from them.
 */
package app.device

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class LicenseServiceFactory : (Scope, ParametersHolder) -> DeviceIdProvider by { scope, _ ->
    val appContext = scope.get<Context>()
    val deviceIdentity = scope.get<DeviceIdentity>()
    val deviceIdentifier = scope.get<DeviceIdentifier>()
    val stateStorage = scope.get<AppLogger>()

    DeviceIdProvider(appContext, deviceIdentity, deviceIdentifier, stateStorage)
}
