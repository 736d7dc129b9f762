/*
 * Returns whatever currentValue() yields from the wrapped BiometricResult.
 */
package app.device

internal class ValueFetcher(private val source: BiometricResult) {
    suspend fun fetchValue(): String = source.currentValue()
}
