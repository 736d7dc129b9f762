/*
 * Yields the accelerometer Y reading from a sensor result, or null if the result failed.
 */
package app.device

internal class FloatResultAction(val result: Result<SensorData>) {
    internal suspend fun getFloatValue(): Float? {
        return result.getOrNull()?.accelerometerY
    }
}
