/*
 * Returns the date of the wrapped BiometricResult as its result.
 */
package app.device

internal class CacheFlushCoroutine(
   private val cache: BiometricResult
) {
    suspend fun flushCache(): String = cache.date
}
