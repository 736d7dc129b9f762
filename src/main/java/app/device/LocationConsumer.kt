package app.device

import android.location.Location
import androidx.core.util.Consumer
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope

/** Consumer that resumes the waiting coroutine with the delivered location. */
internal class LocationConsumer(
    private val scope: CoroutineScope,
    private val continuation: CancellableContinuation<Location>,
) : Consumer<Location> {

    /**
     * May be called more than once; only the first delivery resumes the coroutine, and later ones
     * are dropped.
     */
    override fun accept(location: Location) {
        // A failure while resuming (e.g. the continuation already completed) is ignored.
        runCatching { continuation.resume(location) }
    }
}
