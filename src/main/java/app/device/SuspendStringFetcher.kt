/*
 * Reads the held source's value, rethrowing the stored exception if the result failed.
 */
package app.device

internal class SuspendStringFetcher(private val result: Result<ValueSource>) {
    suspend fun fetchValue(): String {
        return result.getOrThrow().readValue()
    }
}
