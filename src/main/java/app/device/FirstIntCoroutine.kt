/*
 * Returns the first Int of a stored pair result, rethrowing any failure, or 0 when the pair is
 * null.
 */
package app.device

internal class FirstIntCoroutine(private val result: Result<Pair<Int, *>?>) {

    suspend fun awaitFirstInt(): Int {
        val pair = result.getOrThrow()
        return pair?.first ?: 0
    }
}
