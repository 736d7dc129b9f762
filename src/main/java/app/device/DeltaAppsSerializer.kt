/*
 * Converts DeltaApps to and from kotlinx.serialization formats as a two-element structure, with
 * additions at index 0 and deletions at index 1, both optional and nullable. deserialize and
 * serialize only forward to decodeDeltaApps and encodeDeltaApps. Each of those opens a structure
 * on the shared descriptor, reads or writes the elements, and then closes it. The element
 * serializers come from DeltaApps' own child serializer array and are wrapped as nullable.
 */
package app.device

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object DeltaAppsSerializer : GeneratedSerializer<DeltaApps> {
    /**
     * Both elements are added as optional (true), so input may leave out either one and that field
     * then stays null.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.belnevio.sse.models.ResponseDelta.DeltaApps", this, 2).also { serialDescriptor -> serialDescriptor.addElement("additions", true); serialDescriptor.addElement("deletions", true) }

    /**
     * The nullable wrapper lets each element hold an explicit null as well as a map from string to
     * string lists.
     */
    override fun childSerializers(): Array<KSerializer<*>> = DeltaApps.`access$get$childSerializers$cp`().let { serializers -> arrayOf<KSerializer<*>>(serializers[0].nullable, serializers[1].nullable) }

    fun decodeDeltaApps(decoder: Decoder): DeltaApps {
        var deletions: Map<String, List<String>>? = null
        var additions: Map<String, List<String>>? = null
        val compositeDecoder = decoder.beginStructure(descriptor)
        val childSerializers = DeltaApps.`access$get$childSerializers$cp`()
        // In sequential mode the format guarantees that elements arrive in descriptor order, so
        // each one is read once without the index loop.
        if (compositeDecoder.decodeSequentially()) {
            additions = compositeDecoder.decodeNullableSerializableElement(descriptor, 0, childSerializers[0], null)
            deletions = compositeDecoder.decodeNullableSerializableElement(descriptor, 1, childSerializers[1], null)
        } else {
            var continueDecoding = true
            while (continueDecoding) {
                val elementIndex = compositeDecoder.decodeElementIndex(descriptor)
                // Index -1 is CompositeDecoder.DECODE_DONE and ends the loop; any field that never
                // appeared is left null.
                if (elementIndex == -1) {
                    continueDecoding = false
                } else if (elementIndex == 0) {
                    additions = compositeDecoder.decodeNullableSerializableElement(descriptor, 0, childSerializers[0], additions)
                } else {
                    if (elementIndex != 1) {
                        throw UnknownFieldException(elementIndex)
                    }
                    deletions = compositeDecoder.decodeNullableSerializableElement(descriptor, 1, childSerializers[1], deletions)
                }
            }
        }
        compositeDecoder.endStructure(descriptor)
        return DeltaApps(additions, deletions)
    }

    fun encodeDeltaApps(encoder: Encoder, value: DeltaApps) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        DeltaApps.writeSelf(value, compositeEncoder, descriptor)
        compositeEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): DeltaApps = decodeDeltaApps(decoder)

    override fun serialize(encoder: Encoder, value: DeltaApps) {
        encodeDeltaApps(encoder, value)
    }
}
