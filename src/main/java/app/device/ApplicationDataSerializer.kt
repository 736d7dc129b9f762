/*
 * Encodes and decodes AmdData as a structure with one element, index 0, which holds the packages
 * list. Writing passes the work to AmdData's write$Self between beginStructure and endStructure.
 * Reading accepts both sequential and indexed decoding, then passes a presence bit mask and the
 * decoded list to the AmdData constructor.
 */
package app.device

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Serializer for AmdData with its single "packages" element.
 */
object ApplicationDataSerializer : GeneratedSerializer<AmdData> {
    /**
     * One required element is declared, and its index 0 must match the index used in
     * childSerializers and in both decode branches.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.belnevio.sse.models.appobjects.AmdApplicationObject.Data", this, 1).apply {
        addElement("packages", isOptional = false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        AmdData.childSerializers()[0]
    )

    override fun deserialize(decoder: Decoder): AmdData = deserializeData(decoder)
    override fun serialize(encoder: Encoder, value: AmdData) = serializeData(encoder, value)

    fun serializeData(encoder: Encoder, self: AmdData) {
        val output = encoder.beginStructure(descriptor)
        AmdData.`write$Self`(self, output, descriptor)
        output.endStructure(descriptor)
    }

    @Suppress("UNCHECKED_CAST")
    fun deserializeData(decoder: Decoder): AmdData {
        val input = decoder.beginStructure(descriptor)
        // This is the same serializer that childSerializers exposes, and the cast assumes that
        // element 0 is a List<String>.
        val packagesSerializer = AmdData.childSerializers()[0] as DeserializationStrategy<List<String>>
        var local0: List<String>? = null
        var bitMask0 = 0
        // In sequential mode the decoder delivers elements in their declared order, so element 0
        // is read once without a loop.
        if (input.decodeSequentially()) {
            local0 = input.decodeSerializableElement(descriptor, 0, packagesSerializer, null)
            bitMask0 = 1
        } else {
            var index = 0
            var flag = true
            while (flag) {
                // In indexed mode, indices arrive until DECODE_DONE, and any index other than 0
                // throws UnknownFieldException. A repeated packages key is decoded with the
                // earlier value passed in as its previous value.
                index = input.decodeElementIndex(descriptor)
                when (index) {
                    CompositeDecoder.DECODE_DONE -> {
                        flag = false
                    }
                    0 -> {
                        local0 = input.decodeSerializableElement(descriptor, 0, packagesSerializer, local0)
                        // Bit 0 marks packages as present. If the key never appears, a mask of 0
                        // and a null list are passed on unchanged.
                        bitMask0 = bitMask0.or(1)
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // This is called only after every element has been consumed, which closes the structure
        // opened at the start.
        input.endStructure(descriptor)
        return AmdData(
            bitMask0 = bitMask0,
            packages = local0
        )
    }
}
