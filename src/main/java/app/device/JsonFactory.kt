/*
 * Koin definition function that builds a Json instance configured by JsonConfigurator.
 */
package app.device

import kotlinx.serialization.json.Json
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object JsonFactory : Function2<Scope, ParametersHolder, Json> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): Json = Json(builderAction = JsonConfigurator)
}
