/*
 * Continuation that stores the value it resumes with and calls the owner's extendLogObj again,
 * passing itself as the continuation and null for the other two arguments.
 */
package app.device

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ExtendLogObjContinuation(
  private val `owner`: PhoneNumberReader,
  completion: Continuation<Any?>,
) : ContinuationImpl(completion) {
  private var label: Int = 0

  private var first: Any? = null

  private var second: Any? = null

  private var third: Any? = null

  public var result: Any? = null

  public override fun invokeSuspend(result: Result<Any?>): Any? {
    this.result = result
    // Sets the sign bit of the label and keeps its lower bits unchanged before extendLogObj is
    // entered again.
    this.label = label or Int.MIN_VALUE
    return (owner::extendLogObj as (EvaluatedTask?, PreferenceStore?, Continuation<Any?>) -> Any?)(null, null, this)
  }
}
