/*
 * Models a versioned envelope of ReplayChecker objects plus metadata, serialized through
 * OpaqueObjectSerializer. The companion lists child serializers in element order (version,
 * objects, metadata), and write encodes the three fields at indexes 0, 1 and 2, so both must match
 * the descriptor.
 */
package app.device

import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

@Serializable(with = OpaqueObjectSerializer::class)
data class OpaqueObject (
    val version: Float,
    val objs: List<ReplayChecker>,
    val metadata: Metadata,
) {
    companion object {
        fun getChildSerializers(): Array<KSerializer<*>> =
            arrayOf(Float.serializer(), ListSerializer(PolymorphicSerializer(ReplayChecker::class)), MetadataSerializer)

        @Suppress("UNCHECKED_CAST")
        fun write(self: OpaqueObject, output: CompositeEncoder, desc: SerialDescriptor) {
            output.encodeFloatElement(desc, 0, self.version)
            // Slot 1 holds the polymorphic list serializer, so each ReplayChecker is written with
            // its concrete subtype; the cast only restores the generic type.
            output.encodeSerializableElement(desc, 1, getChildSerializers()[1] as KSerializer<List<ReplayChecker>>, self.objs)
            output.encodeSerializableElement(desc, 2, MetadataSerializer, self.metadata)
        }
    }
}

/** An object of the envelope under its other name. */
typealias OpaqueItem = ReplayChecker
