/*
 * Converts between JSON array text and lists through a JsonArray, using the caller's Json
 * settings. Decoding parses the whole array before decoding each element, and encoding builds
 * every element into an array before printing it.
 */
package app.device

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.jsonObject

object JsonListCodec {

    fun <T> decodeList(json: Json, deserializer: DeserializationStrategy<T>, jsonString: String): List<T> {
        val plist = json.decodeFromString(JsonArray.serializer(), jsonString)
        // Each element must be a JSON object; jsonObject throws IllegalArgumentException on
        // anything else, so an array like [1, 2] fails.
        return plist.map { item -> json.decodeFromJsonElement(deserializer, item.jsonObject) }
    }

    fun <T> encodeList(json: Json, serializer: SerializationStrategy<T>, values: Iterable<T>): String {
        val j = buildJsonArray {
            for (p in values) {
                add(json.encodeToJsonElement(serializer, p))
            }
        }
        return json.encodeToString(JsonArray.serializer(), j)
    }

    /**
     * Returns the element the key held before, or null if the key was new.
     */
    fun JsonObjectBuilder.putStringArray(key: String, values: Iterable<String>): JsonElement? {
        return put(key, buildJsonArray {
            for (item in values) {
                add(JsonPrimitive(item))
            }
        })
    }
}
