/*
 * Builds a DeviceIdentity around the SecureStorage resolved from a Koin scope; implementing a
 * two-argument function lets Koin call an instance directly as a definition.
 */
package app.device

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ConfigSingletonFactory() : Function2<Scope, ParametersHolder, DeviceIdentity> {
    override operator fun invoke(p1: Scope, p2: ParametersHolder): DeviceIdentity = createInstance(
        p1,
        p2,
    )
    fun createInstance(scope: Scope, params: ParametersHolder): DeviceIdentity {
        return DeviceIdentity(storage = scope.get<SecureStorage>())
    }
}
