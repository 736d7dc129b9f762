/*
 * Adapts an Android CancellationSignal into a (Throwable?) -> Unit handler; onCancellation and
 * invoke both send id 1 to the private dispatcher, so both reach the same branch.
 */
package app.device

import android.os.CancellationSignal

internal class CancelSignalHandler(private val signal: CancellationSignal) : (Throwable?) -> Unit {

    // Picks the branch from the remainder of the call id against the runtime key.
    private fun dispatch(type: Int, vararg params: Any?): Any? = when (type % (DispatchKeys.key xor 0x316C1988)) {
        // Branch 1 cancels the wrapped signal whatever the cause, and branch 877 routes back into
        // onCancellation.
        1 -> {
            @Suppress("UNCHECKED_CAST") val cause = params[0] as Throwable?
            signal.cancel()
            null
        }
        877 -> {
            @Suppress("UNCHECKED_CAST") val cause = params[0] as Throwable?
            onCancellation(cause)
            Unit
        }
        else -> null
    }

    fun onCancellation(cause: Throwable?) {
        dispatch(1, cause)
    }

    override fun invoke(cause: Throwable?) {
        dispatch(1, cause)
    }
}
