/*
 * Koin definition function that builds a NetworkInfoCollector from the scope's Context, DataHub
 * and ConstraintEvaluator. Invoke returns it typed as Any.
 */
package app.device

import android.content.Context

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class NetworkInfoCollectorFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(
        scope: Scope,
        holder: ParametersHolder,
    ): Any {
        return createService(scope, holder)
    }

    fun createService(
        scope: Scope,
        holder: ParametersHolder,
    ): NetworkInfoCollector {
        // The holder is never read. All three dependencies are fetched from the scope unqualified,
        // so each must be resolvable there.
        val context: Context = scope.get(Context::class, null, null)
        val iw: DataHub = scope.get(DataHub::class, null, null)
        val fn: ConstraintEvaluator = scope.get(ConstraintEvaluator::class, null, null)
        return NetworkInfoCollector(context, iw, fn)
    }
}
