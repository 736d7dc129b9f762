/*
 * Extensions that store typed values in KeyValueStore2 as JSON text through the default Json
 * instance.
 */
package app.device

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json

fun <T> KeyValueStore2.getValue(key: String, serializer: DeserializationStrategy<T>): T? {
    // A missing key returns null without decoding.
    val stored = getString(key) ?: return null
    // Stored text that is not valid JSON for the serializer makes Json throw rather than return
    // null.
    return Json.decodeFromString(serializer, stored)
}

fun <T> KeyValueStore2.putValue(key: String, value: T, serializer: SerializationStrategy<T>) {
    putString(key, Json.encodeToString(serializer, value))
}
