/*
 * Yields the Int second value of the pair, or 0 when the pair is null; a failed Result rethrows
 * its exception.
 */
package app.device

import kotlin.Pair

class PairIntLambda(private val pairValue: Result<Pair<*, Int>?>) {
    suspend fun readIntValue(): Int {
        return pairValue.getOrThrow()?.second ?: 0
    }
}
