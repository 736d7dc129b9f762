/*
 * Returns the held light value; null when the result failed or holds null.
 */
package app.device

class FloatResultMapper(
    private val result: Result<FloatHolder?>,
) {
    suspend fun awaitFloat(): Float? = result.getOrNull()?.light
}
