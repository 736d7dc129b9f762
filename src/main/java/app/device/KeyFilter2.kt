/*
 * Predicate that keeps pairs whose first element is one of the given keys; the second element is
 * ignored.
 */
package app.device

class KeyFilter2(
    private val keys: Set<String>,
) : (Pair<String, String>) -> Boolean {
    override fun invoke(element: Pair<String, String>): Boolean =
        matches(element)

    internal fun matches(element: Pair<String, String>): Boolean =
        element.first in keys
}
