package app.device

import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.StringSerializer

/**
 * toVersion defaults to null, so entries lacking it still decode.
 */
@Serializable(with = DeltaDataSerializer::class)
data class VersionedData(
    val type: String,
    val fromVersion: String,
    val toVersion: String? = null
) {
    companion object {
        fun write(self: VersionedData, output: CompositeEncoder, desc: SerialDescriptor) {
            output.encodeStringElement(desc, 0, self.type)
            output.encodeStringElement(desc, 1, self.fromVersion)
            output.encodeNullableSerializableElement(desc, 2, StringSerializer.nullable, self.toVersion)
        }
    }
}
