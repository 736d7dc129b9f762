/*
 * Serializes a UbaToken as a structure holding one string element named uba_token. Encoding writes
 * the token at index 0. Decoding reads it either in one sequential step or by looping over the
 * element indices the format reports, and it builds a UbaToken only when that element was present.
 * childSerializers reports the single String element to code that inspects the serializer
 * generically.
 */
package app.device

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.serialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object UbaTokenSerializer : GeneratedSerializer<UbaToken> {
    /**
     * Elements are indexed in declaration order, so uba_token is index 0, the only index that
     * serialize and deserialize use.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.belnevio.sse.models.appobjects.UBATokenApplicationObject.Data") {
        element("uba_token", serialDescriptor<String>())
    }

    override fun serialize(encoder: Encoder, value: UbaToken) {
        return encoder.encodeStructure(descriptor) {
            // The !! assertion throws if ubaToken is null, so a UbaToken without a token cannot be
            // encoded.
            encodeStringElement(UbaTokenSerializer.descriptor, 0, value.ubaToken!!)
        }
    }

    override fun deserialize(decoder: Decoder): UbaToken {
        val ubaToken = decoder.decodeStructure(descriptor) {
            var ubaToken: String? = null

            // In sequential mode, index 0 is read directly because the format guarantees elements
            // arrive in declared order.
            if (decodeSequentially()) { // sequential decoding protocol
                ubaToken = decodeStringElement(UbaTokenSerializer.descriptor, 0)
            } else {
                while (true) {
                    // Indices other than 0 and DECODE_DONE throw UnknownFieldException; a repeated
                    // index 0 overwrites the earlier value.
                    when (val index = decodeElementIndex(UbaTokenSerializer.descriptor)) {
                        0 -> ubaToken = decodeStringElement(UbaTokenSerializer.descriptor, 0)
                        CompositeDecoder.DECODE_DONE -> break
                        else -> throw UnknownFieldException(index)
                    }
                }
            }

            // The lambda's result becomes the outer ubaToken, which stays null when the input had
            // no uba_token element.
            ubaToken
        }
        // The token is a required field
        if (ubaToken == null) throw MissingFieldException("uba_token", descriptor.serialName)
        return UbaToken(ubaToken)
    }

    /**
     * Holds one entry at index 0 that matches the descriptor's single String element.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer())
}
