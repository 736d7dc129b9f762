/*
 * Adds a FailureGroup's attributes to a kotlinx JsonArrayBuilder in sorted order; putSortedKeys
 * and invoke, its lambda form, both send id 1 to the private dispatcher.
 */
package app.device

import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.add

internal class KeyListBuilder(private val source: FailureGroup) : (JsonArrayBuilder) -> Unit {

    // Picks the branch from the remainder of the call id against the runtime key.
    private fun dispatch(type: Int, vararg params: Any?): Any? = when(type % (DispatchKeys.key xor 0x316C1988)) {
        1 -> {
            @Suppress("UNCHECKED_CAST") val target = params[0] as JsonArrayBuilder
            // Sorting makes the output independent of the collection's order, so {b, a} becomes
            // [a, b], and an empty collection adds nothing.
            source.attributes.sorted().forEach { attr ->
                target.add(attr)
            }
            null
        }
        877 -> {
            @Suppress("UNCHECKED_CAST") val target = params[0] as JsonArrayBuilder
            putSortedKeys(target)
            Unit
        }
        else -> null
    }

    fun putSortedKeys(builder: JsonArrayBuilder) {
        dispatch(1, builder)
    }

    override fun invoke(builder: JsonArrayBuilder) {
        dispatch(1, builder)
    }
}
