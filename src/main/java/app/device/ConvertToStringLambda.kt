@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.device

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function1

/**
 * One-argument suspend lambda that never suspends. It returns asTrueFalse() of the unknown-sources
 * check right away.
 */
internal class ConvertToStringLambda(
    private val `this$0`: LocationModeCheck,
    completion: Continuation<ConvertToStringLambda?>?
) : SuspendLambda(1, completion as Continuation<Any?>?), Function1<Any?, Any?> {
    private var label = 0

    override fun invokeSuspend(`$result`: Result<Any?>): Any? {
        // Only label 0 exists because nothing here suspends. Any other label means resume was
        // called before invoke.
        when (label) {
            0 -> {
                `$result`.getOrThrow()
                return PermissionChecks.isUnknownSourcesEnabled(`this$0`.appContext).asTrueFalse()
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }

    override fun create(completion: Continuation<*>): Continuation<Unit> {
        return ConvertToStringLambda(`this$0`, completion as Continuation<ConvertToStringLambda?>)
    }

    override fun invoke(p1: Any?): Any? {
        return (create(p1 as Continuation<*>) as ConvertToStringLambda?)!!.invokeSuspend(Result.success(Unit))
    }
}
