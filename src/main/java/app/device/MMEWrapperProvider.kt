package app.device

import com.belnevio.MMEWrapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin definition of [MMEWrapper]: the object itself. */
internal object MMEWrapperProvider : (Scope, ParametersHolder) -> MMEWrapper {
    override fun invoke(scope: Scope, params: ParametersHolder): MMEWrapper = MMEWrapper
}
