/*
 * Wraps a supplied Json instance so callers can decode a string or encode a value with an explicit
 * serializer, using that instance's configuration.
 */
package app.device

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json

public class JsonCodec2(private val json: Json) {
    public fun <T> decode(jsonStr: String, serializer: DeserializationStrategy<T>): T {
        return json.decodeFromString(serializer, jsonStr)
    }

    public fun <T> encode(value: T, serializer: SerializationStrategy<T>): String {
        return json.encodeToString(serializer, value)
    }
}
