/*
 * Hand-written kotlinx.serialization serializer for InMobileServerKeys with seven string elements,
 * of which only encryptionAlgorithm is optional and nullable. Decoding reads either sequentially
 * or by index into local variables while recording which elements appeared in a bit mask. The mask
 * and the values then go to the class's synthetic constructor. Encoding delegates to the class's
 * generated write$Self between beginStructure and endStructure.
 */
package app.device

import com.belnevio.InMobileServerKeys
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
public object InMobileServerKeysSerializer :
    GeneratedSerializer<InMobileServerKeys> {
    /**
     * Element order and indices here must match childSerializers and the indices used in
     * deserialize, or elements will be read into the wrong fields.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.belnevio.InMobileServerKeys", this, 7).apply {
            addElement("encryptionPubKey", false)
            addElement("encryptionPubKeyType", false)
            // The true flag marks encryptionAlgorithm as optional, so input may omit it; every
            // other element is declared required.
            addElement("encryptionAlgorithm", true)
            addElement("signature", false)
            addElement("signatureType", false)
            addElement("signingPubKey", false)
            addElement("signingPubKeyType", false)
        }

    /**
     * Index 2 uses a nullable string serializer because encryptionAlgorithm may be null; the other
     * six are plain strings.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
        String.serializer(),
        String.serializer(),
        String.serializer().nullable,
        String.serializer(),
        String.serializer(),
        String.serializer(),
        String.serializer()
    )

    override fun deserialize(decoder: Decoder): InMobileServerKeys {
        val composite = decoder.beginStructure(descriptor)
        // Bit mask of the elements that were read
        var seen = 0
        var encryptionPubKey: String? = null
        var encryptionPubKeyType: String? = null
        var encryptionAlgorithm: String? = null
        var signature: String? = null
        var signatureType: String? = null
        var signingPubKey: String? = null
        var signingPubKeyType: String? = null
        // Sequential mode lets the format supply all elements in descriptor order, so no index
        // lookup is done and every element is treated as present.
        if (composite.decodeSequentially()) {
            encryptionPubKey = composite.decodeStringElement(descriptor, 0)
            encryptionPubKeyType = composite.decodeStringElement(descriptor, 1)
            encryptionAlgorithm =
                composite.decodeNullableSerializableElement(
                    descriptor, 2,
                    String.serializer(), null
                )
            signature = composite.decodeStringElement(descriptor, 3)
            signatureType = composite.decodeStringElement(descriptor, 4)
            signingPubKey = composite.decodeStringElement(descriptor, 5)
            signingPubKeyType = composite.decodeStringElement(descriptor, 6)
            // All seven bits set: 1+2+4+8+16+32+64 = 127, the same mask the indexed path yields
            // when every element appears.
            seen = 127
        } else {
            var done = true
            // The loop keeps running while done is true and stops once decodeElementIndex returns
            // DECODE_DONE, which sets done to false.
            while (done) {
                when (val index = composite.decodeElementIndex(descriptor)) {
                    DECODE_DONE ->
                        done = false

                    0 -> {
                        encryptionPubKey = composite.decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }

                    1 -> {
                        encryptionPubKeyType = composite.decodeStringElement(descriptor, 1)
                        seen = seen or 2
                    }

                    2 -> {
                        // The current value is passed as the previous value, so a repeated index 2
                        // is decoded with the earlier result available.
                        encryptionAlgorithm =
                            composite.decodeNullableSerializableElement(
                                descriptor, 2,
                                String.serializer(), encryptionAlgorithm
                            )
                        seen = seen or 4
                    }

                    // Each index ORs in its own bit; for example, input holding only elements 0, 1
                    // and 3 ends with seen = 1 | 2 | 8 = 11.
                    3 -> {
                        signature = composite.decodeStringElement(descriptor, 3)
                        seen = seen or 8
                    }

                    4 -> {
                        signatureType = composite.decodeStringElement(descriptor, 4)
                        seen = seen or 16
                    }

                    5 -> {
                        signingPubKey = composite.decodeStringElement(descriptor, 5)
                        seen = seen or 32
                    }

                    6 -> {
                        signingPubKeyType = composite.decodeStringElement(descriptor, 6)
                        seen = seen or 64
                    }

                    else ->
                        throw UnknownFieldException(index)
                }
            }
        }
        // endStructure must come after the loop so the decoder can finish reading the structure
        // before the object is built.
        composite.endStructure(descriptor)
        // The constructor receives the seen mask first, then the seven values in descriptor order,
        // then a trailing null for its last parameter.
        return InMobileServerKeys(
            seen,
            encryptionPubKey,
            encryptionPubKeyType,
            encryptionAlgorithm,
            signature,
            signatureType,
            signingPubKey,
            signingPubKeyType,
            null
        )
    }

    override fun serialize(encoder: Encoder, value: InMobileServerKeys) {
        val composite = encoder.beginStructure(descriptor)
        InMobileServerKeys.`write$Self`(value, composite, descriptor)
        composite.endStructure(descriptor)
    }
}
