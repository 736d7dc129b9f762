/*
 * Koin factory that builds a MalwareScanner. It resolves Context, DataHub, JsonCodec,
 * StorageAccessor and EncryptedKeyValueStore from the scope without qualifiers, ignores the passed
 * parameters, and creates a new instance per call.
 */
package app.device

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SensorDependencyFactory :
    Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): Any =
        MalwareScanner(
            scope.get(Context::class, null, null),
            scope.get(DataHub::class, null, null),
            scope.get(JsonCodec::class, null, null),
            scope.get(StorageAccessor::class, null, null),
            scope.get(EncryptedKeyValueStore::class, null, null),
        )
}
