package app.device

import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Koin definition that builds StateManager from the scope's dependencies.
class KoinServiceFactory : (Scope, ParametersHolder) -> StateManager {

    /**
     * Lets an instance serve as a Koin definition function.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): StateManager = create(scope, params)

    /**
     * Every dependency comes from the same scope. If any one has no definition, get throws and no
     * StateManager is built.
     */
    fun create(scope: Scope, params: ParametersHolder): StateManager = StateManager(
        coroutineScope = scope.get<CoroutineScope>(),
        cryptoProvider = scope.get<CryptoProvider>(),
        configMigrator = scope.get<ConfigMigrator>(),
        configStore = scope.get<ConfigStore>(),
        deviceIdentifier = scope.get<DeviceIdentifier>(),
        configStore2 = scope.get<ConfigStore2>(),
        secureStorage = scope.get<SecureStorage>(),
        consentStore = scope.get<DisclosureConsentStore>(),
    )
}
