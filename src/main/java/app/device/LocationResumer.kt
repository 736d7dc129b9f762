/*
 * Bridges a Consumer-style location callback to a coroutine. accept passes the location, which may
 * be null, straight to resume on the waiting continuation, so the callback should fire at most
 * once.
 */
package app.device

import android.location.Location
import java.util.function.Consumer
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * Consumer：把位置回调的结果 resume 给协程。
 *
 * 参数含义：
 * - continuation: CancellableContinuation<Location?>
 *     - 等待位置结果的协程。
 */
internal class LocationResumer(
    private val continuation: CancellableContinuation<Location?>
) : Consumer<Location?> {
    override fun accept(location: Location?) {
        onLocation(location)
    }

    fun onLocation(location: Location?) {
        // 把拿到的结果回传给协程。
        continuation.resume(location)
    }
}
