/*
 * Cancels the wrapped CancellationSignal each time it is invoked, ignoring the cause.
 */
package app.device

import androidx.core.os.CancellationSignal

internal class CancellationSignalCallback(
    private val signal: CancellationSignal
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        signal.cancel()
    }
}
