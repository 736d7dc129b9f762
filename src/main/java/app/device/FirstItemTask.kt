package app.device

/**
 * Returns the first element of a successful list result, or rethrows its failure.
 */
internal class FirstItemTask(
    private val listValue: Result<List<String>>
) {
    suspend fun fetchFirstItem(): String? {
        // A failed result rethrows its exception; an empty list returns null.
        val list = listValue.getOrThrow()
        return list.getOrNull(0)
    }
}
