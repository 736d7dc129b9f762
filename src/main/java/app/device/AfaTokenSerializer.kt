/*
 * Reads and writes AfaToken as a structure named "afa_token" with one required element, "data",
 * handled by AfaTokenDataSerializer. Decoding reads that element either directly or by looping
 * over element indices. A bit mask records whether it arrived, and the result is checked after the
 * structure closes. Encoding opens a structure, lets AfaToken.writeSelf write the fields, then
 * closes it.
 */
package app.device

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.throwMissingFieldException

object AfaTokenSerializer :
    kotlinx.serialization.internal.GeneratedSerializer<AfaToken> {
    /**
     * The single element sits at index 0 and is marked non-optional, so its absence is an error
     * rather than a default.
     */
    override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
        kotlinx.serialization.internal
            .PluginGeneratedSerialDescriptor(
                "afa_token",
                this,
                1,
            ).apply {
                addElement("data", false)
            }

    /**
     * The array order must match the element indices: AfaTokenDataSerializer serves index 0.
     */
    override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf<KSerializer<*>>(AfaTokenDataSerializer)

    override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): AfaToken {
        val descriptor = this@AfaTokenSerializer.descriptor

        var i: Int
        // Bit 0 is set once "data" is read. throwMissingFieldException uses this mask to name the
        // missing fields.
        var seen = 0

        val compositeDecoder: CompositeDecoder = decoder.beginStructure(descriptor)
        var data: AfaToken2? = null
        // When the format reports sequential decoding, elements arrive in order and none are
        // skipped, so index 0 is read once without the index loop.
        if (compositeDecoder.decodeSequentially()) {
            data =
                compositeDecoder.decodeSerializableElement(
                    descriptor,
                    0,
                    AfaTokenDataSerializer,
                    null,
                )
            seen = 1
        } else {
            var readingElements = true
            while (readingElements) {
                // Returns the next element's index, or -1 when the structure has no more elements.
                i = compositeDecoder.decodeElementIndex(descriptor)
                when (i) {
                    0 -> {
                        // The previously decoded value is passed back, so a repeated "data" key is
                        // decoded against the earlier result.
                        data =
                            compositeDecoder.decodeSerializableElement(
                                descriptor,
                                0,
                                AfaTokenDataSerializer,
                                data,
                            )
                        seen = 1
                    }

                    -1 -> {
                        readingElements = false
                    }

                    else -> {
                        // Any index other than 0 or -1 is rejected as unknown.
                        throw kotlinx.serialization
                            .UnknownFieldException(i)
                    }
                }
            }
        }

        // The structure is closed before the required-field check, so decoding finishes even when
        // the exception follows.
        compositeDecoder.endStructure(descriptor)
        // The "data" element is required.
        if (1 != (seen and 1)) {
            // With seen = 0, (0 and 1) is 0 and the exception reports "data" as missing. With seen
            // = 1 the check passes.
            throwMissingFieldException(seen, 1, descriptor)
        }
        return AfaToken(data!!)
    }

    override fun serialize(
        encoder: kotlinx.serialization.encoding.Encoder,
        value: AfaToken,
    ) {
        val descriptor = this@AfaTokenSerializer.descriptor

        val compositeEncoder: CompositeEncoder = encoder.beginStructure(descriptor)
        // writeSelf must run between beginStructure and endStructure, because it writes elements
        // into the open composite encoder.
        AfaToken.writeSelf(value, compositeEncoder, descriptor)
        compositeEncoder.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<kotlinx.serialization.KSerializer<*>> =
        super.typeParametersSerializers()
}
