/*
 * Holds the suspended state of RootDetector.detect between resumptions. label, result and pending
 * are public fields that detect can read and write. On resumption, invokeSuspend goes through
 * dispatch, which stores the incoming Result, sets the sign bit of label and calls detect again
 * with this object as its continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.device

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation of [RootDetector.detect]: keeps the resumed result and re-enters it.
 */
internal class CoroutineStepper(
    @JvmField val owner: RootDetector,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
    @JvmField var label: Int = 0
    @JvmField var result: Result<Any?> = Result.success(null)
    @JvmField var pending: Any? = null

    @Suppress("UNCHECKED_CAST")
    private fun dispatch(key: Int, vararg args: Any?): Any? {
        // Only a key whose remainder equals 2 stores the result and re-enters detect. Any other
        // remainder returns null and leaves the fields untouched.
        if (key % (DispatchKeys.getKey() xor 0x316c1988) != 2) {
            return null
        }
        result = args[0] as Result<Any?>
        // The OR keeps the lower bits of label and sets only the sign bit.
        label = label or Int.MIN_VALUE
        return RootDetector.detect(owner, null, 0, this)
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        return dispatch(23210, result)
    }

    fun invokeDispatch(key: Int, vararg args: Any?): Any? {
        return dispatch(key, *args)
    }
}
