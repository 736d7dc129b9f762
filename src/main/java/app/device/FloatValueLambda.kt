/*
 * Yields the gyroscope Z reading, or null when the result failed or holds no data.
 */
package app.device

internal class FloatValueLambda(private val result: Result<SensorData?>) : suspend () -> Number? {
    override suspend fun invoke(): Number? = fetchFloatValue()

    suspend fun fetchFloatValue(): Number? = result.getOrNull()?.gyroscopeZ
}
