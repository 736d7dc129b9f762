/*
 * Fills one JSON object for a FailureGroup with an attributes array built by KeyListBuilder, the
 * category name and the cause. Both invoke and buildPayload go through dispatch, which picks a
 * branch from the remainder of the id divided by a modulus derived from DispatchKeys.getKey().
 */
package app.device

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

/** Builds the JSON payload for a single [FailureGroup]. */
internal class EventJsonBuilder(
    private val event: FailureGroup,
) : Lambda<Unit>(1), Function1<JsonObjectBuilder, Unit> {

    override fun invoke(p1: JsonObjectBuilder): Unit =
        dispatch(169135, p1) as Unit

    fun buildPayload(builder: JsonObjectBuilder) {
        dispatch(162457, builder)
    }

    private fun dispatch(fn: Int, vararg args: Any): Any? {
        // An id whose remainder matches no branch returns null and leaves the builder untouched.
        return when (fn % (DispatchKeys.getKey() xor 0x316c1988)) {
            1 -> {
                val builder = args[0] as JsonObjectBuilder
                builder.putJsonArray("attributes", KeyListBuilder(event))
                builder.put("category", event.category.name)
                builder.put("cause", event.cause)
                null
            }

            // This branch calls buildPayload, which calls dispatch again with its own id.
            877 -> {
                val builder = args[0] as JsonObjectBuilder
                buildPayload(builder)
                Unit
            }

            else -> null
        }
    }

    /** Routes [id] to the member it selects. */
    fun callById(id: Int, vararg args: Any): Any? {
        return dispatch(id, *args)
    }
}
