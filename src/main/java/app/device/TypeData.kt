/*
 * Serializable type holding one nullable string, paired with a custom serializer class named in
 * its annotation.
 */
package app.device

import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

@Serializable(with = ErrorResponseDataSerializer::class)
public data class TypeData(val type: String?) {
    @Suppress("UNUSED_PARAMETER")
    internal constructor(seen: Int, type: String?, marker: Any?) : this(type)

    public companion object {
        // Writes type as nullable element 0 with the string serializer, so a null type is encoded
        // rather than skipped.
        internal fun write(self: TypeData, output: CompositeEncoder, desc: SerialDescriptor) =
            output.encodeNullableSerializableElement(desc, 0, String.serializer(), self.type)
    }

    override fun toString(): String = "Data(type=$type)"
}
