/*
 * Yields the sample's accelerometerX, or null when the stored sensor Result is a failure.
 */
package app.device

internal class FloatResultReader(
    private val sampleEnvironmentSuspend: Result<SensorData>
) : suspend () -> Float? {
    override suspend fun invoke(): Float? = sampleEnvironmentSuspend.getOrNull()?.accelerometerX
}
