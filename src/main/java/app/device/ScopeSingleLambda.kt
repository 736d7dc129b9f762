/*
 * Koin definition that builds a ConfigStore2 around the GreyStorageBox resolved from the given
 * scope.
 */
package app.device

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ScopeSingleLambda : Function2<Scope, ParametersHolder, ConfigStore2> {
    fun provide(scope: Scope, holder: ParametersHolder): ConfigStore2 {
        // Both nulls request the instance with no qualifier and no parameters.
        return ConfigStore2(scope.get(GreyStorageBox::class, null, null))
    }

    override fun invoke(scope: Scope, holder: ParametersHolder): ConfigStore2 {
        return provide(scope, holder)
    }
}
