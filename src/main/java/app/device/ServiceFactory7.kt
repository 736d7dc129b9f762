/*
 * Builds a MobileSecurityClient as a Koin definition function. It resolves each of the thirteen
 * dependencies from the given scope, and Koin raises an error if any definition is missing. They
 * are then passed positionally to the constructor, so their order must match its parameter list.
 */
package app.device

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ServiceFactory7 : Function2<Scope, ParametersHolder, MobileSecurityClient> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MobileSecurityClient {
        val digestProvider = scope.get<AndroidMessageDigestProvider>()
        val cryptoProvider = scope.get<CryptoProvider>()
        val dataHub= scope.get<DataHub>()
        val authenticator= scope.get<DeviceAuthenticator>()
        val logConfigManager= scope.get<LogConfigManager>()
        val malwareScanner= scope.get<MalwareScanner>()
        val deviceReporter= scope.get<DeviceReporter>()
        val scoringReporter= scope.get<MlScoringReporter>()
        val appComponents=scope.get<AppComponents>()
        val configStore=scope.get<ConfigStore>()
        val rootDetector=scope.get<RootDetector>()
        val jsonCodec= scope.get<JsonCodec>()
        val stateManager= scope.get<StateManager>()

        val client = MobileSecurityClient(digestProvider,cryptoProvider,dataHub,authenticator,logConfigManager,malwareScanner,deviceReporter,scoringReporter,appComponents,configStore,rootDetector,jsonCodec,stateManager)

        return client
    }
}
