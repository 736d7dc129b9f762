/*
 * Serializes a SigFileVersions as a structure with one required element, "data", which holds the
 * version list. The object supplies the descriptor and the child serializer, and it hands encoding
 * to encodeEnvelope and decoding to decodeEnvelope. Both functions work on the structure one
 * element at a time.
 */
@file:OptIn(InternalSerializationApi::class)

package app.device

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

object DataEnvelopeSerializer : GeneratedSerializer<SigFileVersions> {
    /**
     * The serial name is "server_signature_list_version". Passing false to addElement makes "data"
     * a non-optional element at index 0.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("server_signature_list_version", this, 1).apply {
            addElement("data", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(SigFileVersionsSerializer)

    override fun deserialize(decoder: Decoder): SigFileVersions {
        return decodeEnvelope(decoder)
    }

    override fun serialize(
        encoder: Encoder,
        value: SigFileVersions,
    ) {
        encodeEnvelope(encoder, value)
    }
}

internal fun encodeEnvelope(
    encoder: Encoder,
    value: SigFileVersions,
) {
    val composite = encoder.beginStructure(DataEnvelopeSerializer.descriptor)
    composite.encodeSerializableElement(
        DataEnvelopeSerializer.descriptor,
        0,
        SigFileVersionsSerializer,
        value.data,
    )
    composite.endStructure(DataEnvelopeSerializer.descriptor)
}

internal fun decodeEnvelope(decoder: Decoder): SigFileVersions {
    val composite = decoder.beginStructure(DataEnvelopeSerializer.descriptor)
    var seen = 0
    var data: LatestVersions? = null
    // A format that decodes sequentially supplies the single element directly. Any other format
    // goes through the index loop, which stops at DECODE_DONE.
    if (composite.decodeSequentially()) {
        data =
            composite.decodeSerializableElement(
                DataEnvelopeSerializer.descriptor,
                0,
                SigFileVersionsSerializer,
                null,
            )
        seen = 1
    } else {
        do {
            val index = composite.decodeElementIndex(DataEnvelopeSerializer.descriptor)
            // Any index other than 0 or DECODE_DONE raises UnknownFieldException with that index.
            when (index) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> {
                    // If "data" appears more than once, the value decoded earlier is passed in as
                    // the previous value when the later occurrence is decoded.
                    data =
                        composite.decodeSerializableElement(
                            DataEnvelopeSerializer.descriptor,
                            0,
                            SigFileVersionsSerializer,
                            data,
                        )
                    seen = 1
                }
                else ->
                    throw UnknownFieldException(index)
            }
        } while (true)
    }
    composite.endStructure(DataEnvelopeSerializer.descriptor)
    // "data" is a required element
    if ((seen and 1) != 1) {
        // seen is a bitmask, and bit 0 stands for "data". When seen is 0, 0 and 1 gives 0 and the
        // exception is thrown. When seen is 1, the check passes.
        throwMissingFieldException(seen, 1, DataEnvelopeSerializer.descriptor)
    }
    // Execution reaches this line only when bit 0 of seen is set, which means one of the decode
    // calls above assigned data.
    return SigFileVersions(data!!)
}
