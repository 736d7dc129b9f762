/*
 * Koin definition that builds a new DisclosureConsentStore each time it is invoked, ignoring the
 * scope and parameters.
 */
package app.device

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ServiceDefinition3 : ((Scope, ParametersHolder) -> DisclosureConsentStore) {
    override fun invoke(p1: Scope, p2: ParametersHolder): DisclosureConsentStore {
        return DisclosureConsentStore()
    }
}
