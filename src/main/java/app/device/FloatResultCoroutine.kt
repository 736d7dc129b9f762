/*
 * Returns gyroscopeY from a successful result, or null on failure.
 */
package app.device

import kotlin.Result

internal class FloatResultCoroutine(
    private val result: Result<FloatHolder>
) {
    suspend fun awaitFloat(): Float? {
        return result.getOrNull()?.gyroscopeY
    }
}
