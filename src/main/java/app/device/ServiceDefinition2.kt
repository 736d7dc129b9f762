/*
 * Koin definition that ignores its scope and parameters and returns a newly constructed
 * KeyStoreManager on each call.
 */
package app.device

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ServiceDefinition2 : (Scope, ParametersHolder) -> KeyStoreManager {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): KeyStoreManager {
        val keyStoreManager = KeyStoreManager()
        return keyStoreManager
    }
}
