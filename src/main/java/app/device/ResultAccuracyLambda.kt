package app.device

/**
 * Suspend lambda that reads a value from a result, or null when the result is a failure.
 */
internal class ResultAccuracyLambda(
    private val result: Result<SensorData>
) : suspend () -> Float? {

    override suspend fun invoke(): Float? {
        return readAccuracy()
    }

    suspend fun readAccuracy(): Float? {
        // A failed result yields null instead of rethrowing its exception.
        return result.getOrNull()?.geomagneticX
    }
}
