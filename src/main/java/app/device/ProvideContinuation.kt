/*
 * Keeps the suspended state of owner's provide call: each resume stores the incoming result, marks
 * label and calls provide again with this object as its continuation.
 */
package app.device

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ProvideContinuation(
    private val owner: DeviceFingerprintProvider,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    override fun invokeSuspend(value: Result<Any?>): Any? {
        this.input = value
        // Sets label's sign bit and keeps its low bits, so provide can tell it is being resumed
        // with this continuation.
        this.label = this.label or Integer.MIN_VALUE
        // Casts the suspend reference to a plain function that takes a Continuation, so it can be
        // called directly with this object; its return value goes back to the resumer.
        return run { val provide: suspend () -> Any? = owner::provide; (provide as (Continuation<Any?>) -> Any?)(this) }
    }
    var input: Any? = null
    var result: Any? = null
    var label: Int = 0
}
