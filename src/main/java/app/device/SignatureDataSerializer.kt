/*
 * Reads and writes SignatureData as a structure with three elements: type, version and entry.
 * Deserializing reads either all three in order or whatever indices the decoder reports, and
 * builds a bit mask of the elements it saw. Serializing leaves the element writes to
 * SignatureData.writeSelf. The serializer for the entry list is the one
 * SignatureData.getSerializers returns at position 2.
 */
package app.device

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * SignatureDataSerializer - Serializer for SignatureData.
 *
 * Flat structure { "type", "version", "entry" } where entry is a list.
 */
object SignatureDataSerializer : GeneratedSerializer<SignatureData> {
    /**
     * Elements are numbered in the order they are added, 0 type, 1 version and 2 entry. The
     * indices in deserialize depend on this order.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.belnevio.sse.models.SignatureData", this, 3)
            .apply {
                // The false argument marks the element as not optional.
                addElement("type", false)
                addElement("version", false)
                addElement("entry", false)
            }

    override fun childSerializers(): Array<KSerializer<*>> {
        val serializers = SignatureData.getSerializers()
        // The array order must match the descriptor indices. The two strings use StringSerializer,
        // and entry uses the list serializer that SignatureData provides.
        return arrayOf(StringSerializer, StringSerializer, serializers[2])
    }

    override fun deserialize(decoder: Decoder): SignatureData {
        val descriptor: SerialDescriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        // Fetched once so that both decoding paths use the same serializer for entry.
        val serializers = SignatureData.getSerializers()

        // Stays true until the decoder reports DECODE_DONE.
        var flag = true
        // Bit mask of the elements that were read
        var index = 0
        var type: String? = null
        var version: String? = null
        var entry: List<*>? = null

        // In sequential mode the decoder supplies every element in index order, so all three are
        // read and the mask becomes 1|2|4 = 7.
        if (compositeDecoder.decodeSequentially()) {
            type = compositeDecoder.decodeStringElement(descriptor, 0)
            version = compositeDecoder.decodeStringElement(descriptor, 1)
            entry = compositeDecoder.decodeSerializableElement(
                descriptor, 2, serializers[2], null
            ) as List<*>?
            index = 7
        } else {
            while (flag) {
                // A repeated index overwrites the earlier value. Any index other than 0 to 2
                // throws UnknownFieldException.
                when (val decodeElementIndex = compositeDecoder.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> flag = false
                    0 -> {
                        type = compositeDecoder.decodeStringElement(descriptor, 0)
                        // Each element sets its own bit: type 1, version 2, entry 4. For example,
                        // reading only type and entry gives 5.
                        index = index or 1
                    }
                    1 -> {
                        version = compositeDecoder.decodeStringElement(descriptor, 1)
                        index = index or 2
                    }
                    2 -> {
                        // The current entry is passed as the previous value, so a repeated entry
                        // element is decoded against what was already read.
                        entry = compositeDecoder.decodeSerializableElement(
                            descriptor, 2, serializers[2], entry
                        ) as List<*>?
                        index = index or 4
                    }
                    else -> throw UnknownFieldException(decodeElementIndex)
                }
            }
        }

        // Must run after all elements are read and before returning, so the decoder can finish the
        // structure.
        compositeDecoder.endStructure(descriptor)
        // The mask goes to the constructor with the decoded values. Elements that were never read
        // stay null, as in mask 3 where entry was absent.
        return SignatureData(index, type, version, entry, null)
    }

    override fun serialize(encoder: Encoder, value: SignatureData) {
        val descriptor: SerialDescriptor = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        // Writes the elements between beginStructure and endStructure, using the same descriptor.
        SignatureData.writeSelf(value, compositeEncoder, descriptor)
        compositeEncoder.endStructure(descriptor)
    }
}
