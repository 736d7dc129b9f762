/*
 * On resume, stores the given value, then returns source.getAll(null).
 */
package app.device

internal class FetchContinuation2(private val source: CollectionSource) {
    private var input: Any? = null

    suspend fun resume(value: Any?): Any? {
        input = value
        return source.getAll(null)
    }
}
