/*
 * Returns the stored sensor result's accelerometer Z value, or null when the result failed or held
 * null.
 */
package app.device

internal class FloatProbe(private val value: Result<SensorData?>) {
  suspend fun readFloat(): Float? = value.getOrNull()?.accelerometerZ
}
