package app.device

/**
 * A class to fetch the second item from a result holding a list of strings.
 * Rethrows the failure of the result, otherwise returns the second item in the list
 * or null if the list has less than 2 items.
 */
class ListSecondItemLambda(private val result: Result<List<String>>) {
    suspend fun getSecondItem(): String? {
        // A list with fewer than two items, such as ["a"], gives null rather than throwing.
        return result.getOrThrow().getOrNull(1)
    }
}
