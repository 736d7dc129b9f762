package app.device

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class HelperFactory : Function2<Scope, ParametersHolder, PhoneNumberReader> {
    /**
     * Koin definition that needs only a Context from scope.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): PhoneNumberReader = PhoneNumberReader(p1.get(Context::class, null, null) as Context)
}
