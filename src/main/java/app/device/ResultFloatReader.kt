package app.device

/**
 * Yields ambientTemp from a held Result, or null on failure.
 */
class ResultFloatReader(private val result: Result<SensorData>) {
    suspend fun awaitFloat(): Float? = result.getOrNull()?.ambientTemp
}
