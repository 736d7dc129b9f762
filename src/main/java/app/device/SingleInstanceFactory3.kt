package app.device

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Provides a [ServerKeysStore] backed by the single secure storage instance.
 */
internal object SingleInstanceFactory3 {
    /**
     * params are ignored; the store always wraps the scope's SecureStorage.
     */
    fun create(scope: Scope, params: ParametersHolder): ServerKeysStore {
        return ServerKeysStore(scope.get<SecureStorage>())
    }
}
