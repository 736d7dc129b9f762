/*
 * Yields the pressure from a stored SensorData result, or null when that result is a failure.
 */
package app.device

internal class FetchFloatContinuation(private val result: Result<SensorData>) {
    suspend fun fetchFloat() : Float? = result.getOrNull()?.pressure
}
