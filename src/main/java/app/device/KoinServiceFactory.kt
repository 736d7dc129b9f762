/*
 * Builds a StateManager for Koin by resolving each of its eight constructor dependencies from the
 * given scope by type; the parameters holder is not read.
 */
package app.device

import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Koin definition that builds StateManager from the scope's dependencies.
class KoinServiceFactory : (Scope, ParametersHolder) -> StateManager {

    /**
     * Lets an instance serve directly as a Koin definition lambda, while create stays callable by
     * name.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): StateManager = create(scope, params)

    fun create(scope: Scope, params: ParametersHolder): StateManager = StateManager(
        scope = scope.get<CoroutineScope>(),
        crypto = scope.get<CryptoProvider>(),
        migrationManager = scope.get<ConfigMigrator>(),
        remoteConfigRepo = scope.get<ConfigStore>(),
        resilientIdService = scope.get<DeviceIdentifier>(),
        stateStorage = scope.get<ConfigStore2>(),
        storage = scope.get<SecureStorage>(),
        disclosureService = scope.get<DisclosureConsentStore>(),
    )
}
