package app.device

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class CoreModuleFactory : Function2<Scope, ParametersHolder, DeviceAuthenticator> {

    /**
     * Each constructor argument is looked up by type in the Koin scope. The parameters holder is
     * ignored.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder) = createInstance(p1, p2)

    private fun createInstance(
        p1: Scope,
        p2: ParametersHolder
    ) = DeviceAuthenticator(
        storeBox = p1.get(),
        components = p1.get(),
        jsonCodec = p1.get(),
    )
}
