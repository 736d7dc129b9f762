/*
 * Koin factory that builds InMobileApi from five dependencies resolved from the scope.
 */
package app.device

import com.belnevio.MMENetworking
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ServiceDefinition : Function2<Scope, ParametersHolder, InMobileApi> {
  /**
   * Arguments are resolved in constructor order with no qualifiers, and the parameters holder is
   * unused.
   */
  override fun invoke(scope: Scope, holder: ParametersHolder): InMobileApi = InMobileApi(
    scope.get(MobileSecurityClient::class, null, null),
    scope.get(ApiClient2::class, null, null),
    scope.get(MMENetworking::class, null, null),
    scope.get(ApiClient::class, null, null),
    scope.get(StateManager::class, null, null)
  )
}
