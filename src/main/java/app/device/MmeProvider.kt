package app.device

import com.belnevio.MME
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** The Koin definition of [MME]: the SDK's one instance. */
internal object MmeProvider : (Scope, ParametersHolder) -> MME {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MME = MME
}
