/*
 * Converts IntegrityInfo to and from a structure of three strings: signature,
 * messageAuthenticationCode and type. Decoding reads all three in order when the format supports
 * sequential decoding. Otherwise it loops over element indices and sets a bit for each field read.
 * The mask and the possibly null fields then go to the IntegrityInfo constructor. Encoding hands
 * the fields to IntegrityInfo.writeSelf.
 */
package app.device

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.builtins.serializer

object IntegrityPayloadSerializer : GeneratedSerializer<IntegrityInfo> {
    /**
     * Element order sets the indices 0, 1 and 2 that deserialize matches on; none of the three is
     * marked optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.belnevio.sse.models.Payload.Integrity", this, 3).apply {
        addElement("signature", false)
        addElement("messageAuthenticationCode", false)
        addElement("type", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer(), String.serializer(), String.serializer())
    }

    override fun deserialize(decoder: Decoder): IntegrityInfo {
        // Bit mask of the elements that have been read
        var seen = 0
        var signature: String? = null
        var messageAuthenticationCode: String? = null
        var type: String? = null

        val desc = descriptor
        val compositeDecoder = decoder.beginStructure(desc)

        // Sequential mode reads elements in descriptor order without asking for indices, so all
        // three fields are read.
        if (compositeDecoder.decodeSequentially()) {
            signature = compositeDecoder.decodeStringElement(desc, 0)
            messageAuthenticationCode = compositeDecoder.decodeStringElement(desc, 1)
            type = compositeDecoder.decodeStringElement(desc, 2)
            // 7 is binary 111, the same three bits 1, 2 and 4 that the index loop sets one field
            // at a time.
            seen = 7
        } else {
            // Elements may come in any order or be absent: input holding only type leaves seen at
            // 4 and the other fields null, and an unknown index throws UnknownFieldException.
            loop@ while (true) {
                when (val i = compositeDecoder.decodeElementIndex(desc)) {
                    CompositeDecoder.DECODE_DONE -> {
                        break@loop
                    }

                    0 -> {
                        signature = compositeDecoder.decodeStringElement(desc, 0)
                        seen = seen or 1
                    }

                    1 -> {
                        messageAuthenticationCode = compositeDecoder.decodeStringElement(desc, 1)
                        seen = seen or 2
                    }

                    2 -> {
                        type = compositeDecoder.decodeStringElement(desc, 2)
                        seen = seen or 4
                    }

                    else -> throw UnknownFieldException(i)
                }
            }
        }
        compositeDecoder.endStructure(desc)
        return IntegrityInfo(seen, signature, messageAuthenticationCode, type, null)
    }

    override fun serialize(encoder: Encoder, value: IntegrityInfo) {
        val desc = descriptor
        val composite = encoder.beginStructure(desc)
        IntegrityInfo.writeSelf(value, composite, desc)
        composite.endStructure(desc)
    }
}
