/*
 * Continuation for SensorMotionDetector.provide: on resume it stores the result, sets the label's
 * top bit and calls provide again with a null identifier and itself, so provide continues from the
 * state saved here.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.device

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// ContinuationImpl is internal to the Kotlin standard library, hence the file-level suppression.
internal class ResumeContinuation(
    private val owner: SensorMotionDetector,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

    internal var label: Int = 0
    internal var result: Result<Any?> = Result.success(null)
    internal var savedState: Any? = null

    override fun invokeSuspend(resumeResult: Result<Any?>): Any? {
        result = resumeResult
        label = label or Integer.MIN_VALUE
        return (owner::provide as (DataIdentifier<*>?, Continuation<Any?>) -> Any?)(null, this)
    }
}
