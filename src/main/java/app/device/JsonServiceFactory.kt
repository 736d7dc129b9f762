/*
 * Builds a JsonCodec around the Json instance resolved from the Koin scope; the parameters holder
 * is unused.
 */
package app.device

import kotlinx.serialization.json.Json

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class JsonServiceFactory {

    fun createService(scope: Scope, holder: ParametersHolder): JsonCodec {
        val jsonLua = scope.get<Json>()
        return JsonCodec(jsonLua)
    }
}
