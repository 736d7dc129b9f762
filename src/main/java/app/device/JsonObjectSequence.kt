/*
 * Yields a JSON array's elements as JSONObjects, in index order, inside a sequence builder.
 */
package app.device

import kotlin.sequences.SequenceScope
import org.json.JSONArray
import org.json.JSONObject

internal class JsonObjectSequence(private val array: JSONArray) {
    suspend fun SequenceScope<in JSONObject>.yieldObjects() {
        val length = array.length()
        for (i in 0 until length) {
            // Throws JSONException if the element is not an object.
            yield(array.getJSONObject(i))
        }
    }
}
