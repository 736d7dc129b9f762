/*
 * Wraps one kotlinx Json instance so every encode and decode call uses its configuration. The byte
 * forms pass through UTF-8 strings, and decode and encode are aliases for the string forms.
 */
package app.device

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

class JsonCodec(kotlinxJson: Json) {
    /**
     * Method parameters named json shadow this field, so the decode methods reach it through
     * this.json.
     */
    private val json = kotlinxJson

    fun <T> decodeString(json: String, serializer: DeserializationStrategy<T>): T
        = this.json.decodeFromString(serializer, json)

    fun <T> decodeElement(json: JsonElement, serializer: DeserializationStrategy<T>): T
        = this.json.decodeFromJsonElement(serializer, json)

    /**
     * decodeToString replaces malformed UTF-8 sequences instead of throwing, so bad bytes surface
     * as JSON parse errors.
     */
    fun <T> decodeBytes(json: ByteArray, serializer: DeserializationStrategy<T>): T
        = this.json.decodeFromString(serializer, json.decodeToString())

    fun <T> encodeString(value: T, serializer: SerializationStrategy<T>): String
        = json.encodeToString(serializer, value)

    /**
     * The result is the UTF-8 encoding of the same text that encodeString returns.
     */
    fun <T> encodeBytes(value: T, serializer: SerializationStrategy<T>): ByteArray
        = json.encodeToString(serializer, value).encodeToByteArray()

    /** The names JsonCodec2 gives the same calls. */
    fun <T> decode(json: String, serializer: DeserializationStrategy<T>): T = decodeString(json, serializer)

    fun <T> encode(value: T, serializer: SerializationStrategy<T>): String = encodeString(value, serializer)
}
