/*
 * Gives the humidity of a successful sensor result, or null on failure.
 */
package app.device

internal class FloatResultReader2(private val result: Result<SensorData>) {

    suspend fun readFloat(): Float? = result.getOrNull()?.humidity
}
