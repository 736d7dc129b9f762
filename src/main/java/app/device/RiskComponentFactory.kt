package app.device

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin `single` definition body that builds [MalwareLogJob] from scope dependencies.
 */
class RiskComponentFactory : Lambda<MalwareLogJob>(2), Function2<Scope, ParametersHolder, MalwareLogJob> {
    /**
     * Both arguments come from the scope by type; holder parameters are unused.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder) = MalwareLogJob(scope.get(), scope.get())
}
