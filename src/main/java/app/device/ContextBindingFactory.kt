/*
 * Builds a LocationModeCheck from the scope's Context and SettingsReader. invoke hands off to
 * createService, so each call looks up both dependencies from the scope again.
 */
package app.device

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Koin single definition for LocationModeCheck.
class ContextBindingFactory : (Scope, ParametersHolder) -> Any {

    override fun invoke(scope: Scope, param: ParametersHolder): LocationModeCheck =
        createService(scope, param)

    fun createService(scope: Scope, param: ParametersHolder): LocationModeCheck =
        LocationModeCheck(scope.get<Context>(), scope.get<SettingsReader>())
}
