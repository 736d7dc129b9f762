/*
 * Builds a DeviceAuthenticator for Koin, resolving its greyBox, opaqueObjectService and
 * serializationService from the given scope; the parameters holder is never read.
 */
package app.device

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class CoreModuleFactory : Function2<Scope, ParametersHolder, DeviceAuthenticator> {

    override fun invoke(p1: Scope, p2: ParametersHolder) = createInstance(p1, p2)

    private fun createInstance(
        p1: Scope,
        p2: ParametersHolder
    ) = DeviceAuthenticator(
        greyBox = p1.get(),
        opaqueObjectService = p1.get(),
        serializationService = p1.get(),
    )
}
