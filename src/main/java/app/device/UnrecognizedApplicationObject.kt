/*
 * Represents an application object of unrecognized type as its type string plus optional raw JSON
 * data. It also carries a constructor used when decoding and a writer used when encoding.
 */
package app.device

import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.json.JsonElement

@Serializable(with = UnrecognizedApplicationObjectSerializer::class)
data class UnrecognizedApplicationObject(val type: String, val data: JsonElement? = null) : ApplicationObject {
    /**
     * A missing type raises MissingFieldException naming the type field.
     */
    @Suppress("UNUSED_PARAMETER")
    internal constructor(seen: Int, type: String?, data: JsonElement?, marker: Any?) : this(
        type ?: throw MissingFieldException("type", "UnrecognizedApplicationObject"),
        data
    )

    companion object {
        fun write(self: UnrecognizedApplicationObject, output: CompositeEncoder, desc: SerialDescriptor) {
            output.encodeStringElement(desc, 0, self.type)
            // A null data is omitted unless the encoder is set to encode defaults, so the default
            // null normally does not appear in output.
            if (output.shouldEncodeElementDefault(desc, 1) || self.data != null) {
                output.encodeNullableSerializableElement(desc, 1, JsonElement.serializer(), self.data)
            }
        }
    }
}

typealias ObjectArrayElementSerializer = UnrecognizedApplicationObjectSerializer
