/*
 * A Koin definition function that produces a MalwareLogProvider by resolving MalwareScanner from
 * the scope and calling createState on it. invoke and create pass a selector to dispatch;
 * remainder 1 does the lookup, and remainder 878 calls create, which dispatches again.
 */
package app.device

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SingleProvider : Function2<Scope, ParametersHolder, MalwareLogProvider> {
    override fun invoke(p1: Scope, p2: ParametersHolder): MalwareLogProvider = dispatch(120786, p1, p2) as MalwareLogProvider

    fun create(scope: Scope, holder: ParametersHolder): MalwareLogProvider = dispatch(61889, scope, holder) as MalwareLogProvider

    private fun dispatch(i: Int, vararg os: Any?): Any? {
        val i2 = i % (DispatchKeys.getKey() xor 0x316c1988)
        return when (i2) {
            1 -> {
                val scope = os[0] as Scope
                val holder = os[1] as ParametersHolder
                return scope.get<MalwareScanner>(MalwareScanner::class, null, null).createState()
            }
            878 -> {
                return create(os[0] as Scope, os[1] as ParametersHolder)
            }
            else -> null
        }
    }

    fun dispatchEntry(i: Int, vararg os: Any?): Any? = dispatch(i, *os)
}
