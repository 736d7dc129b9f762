package app.device

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin `single` definition that builds an [ApiClient] from the scope's [MobileSecurityClient].
 */
class ScopeSingleFactory : Lambda<ApiClient>(2), Function2<Scope, ParametersHolder, ApiClient> {
    /**
     * Delegates to create so Koin's two-argument call and direct callers share one construction
     * path.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder) = create(scope, holder)

    fun create(scope: Scope, holder: ParametersHolder): ApiClient {
        // Resolves without qualifier or parameters; Koin throws if no MobileSecurityClient is
        // defined in this scope.
        val client = scope.get<MobileSecurityClient>(null, null)

        return ApiClient(client)
    }
}
