/*
 * Continuation that resumes the repository's getRemoteConfigFlow state machine, keeping the last
 * result, a state label and one saved local.
 */
package app.device

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class RepositoryResumeContinuation(private val repository: MobileSecurityClient, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0
    // local saved by the repository's state machine across suspensions
    var spill0: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        // With the sign bit set on label, getRemoteConfigFlow is restarted on this continuation
        // without interception.
        return suspend { repository.getRemoteConfigFlow() }.startCoroutineUninterceptedOrReturn(this)
    }
}
