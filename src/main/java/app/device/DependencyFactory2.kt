/*
 * Koin `single` factory that builds a BiometricDataCollector from a BiometricAuthenticator and a
 * ConstraintEvaluator resolved from the calling scope; the parameters holder is accepted but not
 * read.
 */
package app.device

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin `single` definition that builds a [BiometricDataCollector] from the scope's dependencies.
 */
class DependencyFactory2 : Lambda<BiometricDataCollector>(2), Function2<org.koin.core.scope.Scope, ParametersHolder, BiometricDataCollector> {
    /**
     * Koin calls this with the requesting scope and any injection parameters; it forwards both to
     * create.
     */
    override fun invoke(p1: org.koin.core.scope.Scope, p2: ParametersHolder): BiometricDataCollector = create(p1, p2)

    /**
     * Each get passes no qualifier and no parameters, so the default definition of each type must
     * exist or resolution fails.
     */
    fun create(scope: org.koin.core.scope.Scope, holder: ParametersHolder): BiometricDataCollector = BiometricDataCollector(
        scope.get(BiometricAuthenticator::class, null, null),
        scope.get(ConstraintEvaluator::class, null, null)
    )
}
