/*
 * A suspend lambda taking one argument, its continuation, that finishes at once with the boxed Int
 * 1 and never suspends. invoke casts its argument, produceOne builds a fresh instance bound to
 * that continuation through create, and invokeSuspend returns the value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.device

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Suspend lambda that always yields the boxed integer 1.
 */
internal class OneSuspendLambda(completion: Continuation<Any?>?) :
    kotlin.coroutines.jvm.internal.SuspendLambda(1, completion), (Any?) -> Any? {

    private var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        if (label != 0) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        // A failed Result passed in rethrows its exception here, before any value is produced.
        result.throwOnFailure()
        return 1
    }

    /**
     * Runs the new instance's body synchronously, so the caller gets 1 directly rather than
     * COROUTINE_SUSPENDED.
     */
    fun produceOne(continuation: Continuation<Any?>): Any? =
        (create(continuation) as OneSuspendLambda).invokeSuspend(Result.success(Unit))

    @Suppress("UNCHECKED_CAST")
    override fun create(completion: Continuation<*>): Continuation<Unit> =
        OneSuspendLambda(completion as Continuation<Any?>) as Continuation<Unit>

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = produceOne(p1 as Continuation<Any?>)
}
