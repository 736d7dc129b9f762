/*
 * Serves as a Koin definition function. Both invoke and create forward the scope and parameters to
 * a key-based dispatcher, and its main branch builds an OperatingSystemInfo from the Context that
 * the Koin scope resolves.
 */
package app.device

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

public class ContextFactory : Function2<Scope, ParametersHolder, Any> {

    public override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any =
        dispatchPublic(116918, scope, parametersHolder) as Any

    public fun create(scope: Scope, parametersHolder: ParametersHolder): Any =
        dispatchPublic(40615, scope, parametersHolder) as Any

    // Routes a call to its implementation by key.
    private fun dispatch(key: Int, vararg args: Any): Any? {
        return when (key % (DispatchKeys.getKey() xor 0x316c1988)) {
            1 -> {
                val koinScope = args[0] as Scope
                val parametersHolder = args[1] as ParametersHolder
                // Resolves the Android Context from the Koin scope, which throws if no such
                // definition is registered there.
                OperatingSystemInfo(koinScope.get<Context>())
            }
            878 -> create(args[0] as Scope, args[1] as ParametersHolder)
            else -> null
        }
    }

    @JvmName("dispatchPublic")
    public fun dispatchPublic(key: Int, vararg args: Any): Any? = dispatch(key, *args)
}
