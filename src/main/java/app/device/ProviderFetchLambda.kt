/*
 * A two-argument suspend lambda, taking a scope and a continuation, that captures a
 * DeviceInfoCollector. invoke casts both arguments. fetchString makes a fresh instance through
 * create so that each call gets its own continuation state. invokeSuspend then returns the
 * collector's readBootId result without suspending.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.device

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend lambda that returns the boot id of the captured [provider].
 */
internal class ProviderFetchLambda(
    private val provider: DeviceInfoCollector,
    completion: Continuation<Any?>?
) : kotlin.coroutines.jvm.internal.SuspendLambda(2, completion),
    (Any?, Any?) -> Any? {

    private var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        if (label != 0) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        result.throwOnFailure()
        return provider.readBootId()
    }

    /**
     * The scope reaches only create, which does not use it; the new instance keeps the same
     * provider.
     */
    fun fetchString(scope: CoroutineScope, continuation: Continuation<Any?>): Any? =
        (create(scope, continuation) as ProviderFetchLambda).invokeSuspend(Result.success(Unit))

    /**
     * Copies provider, so every instance created from this one reads from the same collector.
     */
    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        ProviderFetchLambda(provider, completion as Continuation<Any?>) as Continuation<Unit>

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? =
        fetchString(p1 as CoroutineScope, p2 as Continuation<Any?>)
}
