/*
 * Reads accelerometerAccuracy from a successful result, and yields null on failure.
 */
package app.device

internal class FingerprintCountFetcher(private val result: Result<SensorData>) {

    suspend fun fetchCount(): Int? = result.getOrNull()?.accelerometerAccuracy
}
