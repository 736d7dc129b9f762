/*
 * A kotlinx.serialization serializer for CustomerMessages under the serial name customer_messages,
 * with one required element, data, whose child serializer is CustomerMessagesSerializer2. Every
 * public member passes an integer selector to the private dispatch, which reduces it modulo a
 * value derived from DispatchKeys.getKey() and branches on the remainder, so that key decides
 * which branch each call reaches. Encoding opens a structure, lets CustomerMessages.write emit the
 * field and closes it; decoding reads sequentially or by element index and hands a presence mask
 * to the CustomerMessages constructor.
 */
package app.device

import kotlin.DeprecationLevel
import kotlin.ReplaceWith
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@Deprecated(message = "This synthesized declaration should not be used directly", level = DeprecationLevel.WARNING, replaceWith = ReplaceWith(imports = [], expression = ""))
object CustomerMessagesSerializer : GeneratedSerializer<CustomerMessages> {
    /**
     * Built once when the object initializes; the element is added as not optional, so the
     * descriptor treats it as required.
     */
    private val serialDescriptor: PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "customer_messages",
        generatedSerializer = this,
        elementsCount = 1
    ).apply {
        addElement("data", false)
    }

    override val descriptor: SerialDescriptor
        get() = dispatch(43122) as SerialDescriptor

    override fun typeParametersSerializers(): Array<KSerializer<*>> = dispatch(166213) as Array<KSerializer<*>>

    override fun childSerializers(): Array<KSerializer<*>> = dispatch(73677) as Array<KSerializer<*>>

    fun serializeData(encoder: Encoder, value: CustomerMessages) {
        dispatch(104438, encoder, value)
    }

    fun deserializeData(decoder: Decoder): CustomerMessages = dispatch(61889, decoder) as CustomerMessages

    override fun serialize(encoder: Encoder, value: CustomerMessages) {
        dispatch(165999, encoder, value)
    }

    override fun deserialize(decoder: Decoder): CustomerMessages = dispatch(62217, decoder) as CustomerMessages

    /**
     * Case labels are remainders, not the selector values passed in above; a remainder with no
     * case gives null.
     */
    private fun dispatch(i: Int, vararg os: Any?): Any? {
        val i2 = i % (DispatchKeys.getKey() xor 0x316c1988)
        return when (i2) {
            185 -> arrayOf<KSerializer<*>>(CustomerMessagesSerializer2)
            1609 -> {
                val encoder1 = os[0] as Encoder
                val value1 = os[1] as CustomerMessages
                serializeData(encoder1, value1)
                null
            }
            574 -> serialDescriptor
            329 -> {
                val decoder1 = os[0] as Decoder
                deserializeData(decoder1)
            }
            2 -> {
                val encoder = os[0] as Encoder
                val value2 = os[1] as CustomerMessages
                val descriptor = descriptor
                // beginStructure and endStructure must bracket the write so the encoder frames the
                // element group.
                val encoder1: CompositeEncoder = encoder.beginStructure(descriptor)
                CustomerMessages.write(value2, encoder1, descriptor)
                encoder1.endStructure(descriptor)
                null
            }
            1 -> {
                val decoder2 = os[0] as Decoder
                val descriptor = descriptor
                val decoder1: CompositeDecoder = decoder2.beginStructure(descriptor)
                // Bit 0 records that data was read; the sequential path reads every element, so it
                // starts at 1.
                var bitMask0 = 1
                val messageArray: MessageList?
                if (decoder1.decodeSequentially()) {
                    messageArray = decoder1.decodeSerializableElement(descriptor, 0, CustomerMessagesSerializer2, null)
                } else {
                    bitMask0 = 0
                    var data: MessageList? = null
                    var decoding = true
                    while (decoding) {
                        // -1 is CompositeDecoder.DECODE_DONE and ends the loop; index 0 is data,
                        // and the previous value is passed in so a repeated key is decoded against
                        // it.
                        when (val decodedIndex = decoder1.decodeElementIndex(descriptor)) {
                            -1 -> decoding = false
                            0 -> {
                                data = decoder1.decodeSerializableElement(descriptor, 0, CustomerMessagesSerializer2, data)
                                bitMask0 = bitMask0 or 1
                            }
                            else -> throw UnknownFieldException(decodedIndex)
                        }
                    }
                    messageArray = data
                }
                decoder1.endStructure(descriptor)

                // The mask goes to the constructor with the value, for example 1 when data was
                // read and 0 when the input had no data element; the trailing null fills the
                // marker argument.
                CustomerMessages(
                    bitMask0,
                    messageArray,
                    null,
                )
            }
            1823 -> super.typeParametersSerializers()
            else -> null
        }
    }

    fun dispatchEntry(i: Int, vararg os: Any?): Any? = dispatch(i, *os)
}
