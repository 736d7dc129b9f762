package app.device

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin `single` definition body that builds [CameraRangeProvider] from the scope's context and evaluator.
 */
internal class ContextServiceFactory6 : Lambda<CameraRangeProvider>(2), Function2<Scope, ParametersHolder, CameraRangeProvider> {
    /**
     * Both arguments are resolved by type from the scope; parameters in holder are ignored.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder) = CameraRangeProvider(scope.get(), scope.get())
}
