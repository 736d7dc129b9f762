/*
 * Koin definition that builds a CellInfoCollector from the DataHub resolved from the same scope
 * and ignores the supplied parameters.
 */
package app.device

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ServiceFactory13 : Lambda<CellInfoCollector>(2), Function2<Scope, ParametersHolder, CellInfoCollector> {
    override fun invoke(`this$single`: Scope, it: ParametersHolder): CellInfoCollector = CellInfoCollector(
        `this$single`.get<DataHub>(null, null)
    )
}
