package app.device

/**
 * A successful null pair yields null; only failures throw.
 */
internal class PairSecondReader(private val pairResult: Result<Pair<*, Int>?>) {
  // A failed result is rethrown rather than mapped to null.
  suspend fun readSecond(): Number? = pairResult.getOrThrow()?.second
}
