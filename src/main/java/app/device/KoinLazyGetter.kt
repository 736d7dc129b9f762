/*
 * Wraps a Koin lookup as a no-argument function. Each call resolves clazz and qualifier from
 * SdkCore.instance with freshly provided parameters.
 */
package app.device

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

import kotlin.reflect.KClass

internal class KoinLazyGetter(
    private val clazz: KClass<*>,
    private val qualifier: Qualifier?,
    private val parametersProvider: () -> ParametersHolder
) : () -> Any? {
    override operator fun invoke(): Any? {
        return SdkCore.koinOf(SdkCore.instance).get(clazz, qualifier, parametersProvider)
    }
}
