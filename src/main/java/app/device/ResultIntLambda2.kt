/*
 * Returns the geomagnetic accuracy from a successful SensorData result, or null on failure.
 */
package app.device

import kotlin.Result

@JvmInline
internal value class ResultIntLambda2(private val value: Result<SensorData>) {
    suspend fun execute(): Int? = value.getOrNull()?.geomagneticAccuracy
}
