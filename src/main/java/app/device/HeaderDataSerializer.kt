/*
 * A kotlinx.serialization serializer for HeaderData with two required elements, antiReplay and
 * crypto, handled by AntiReplaySerializer and CryptoConfigSerializer. Each public member passes a
 * selector to dispatch, which takes it modulo a value derived from DispatchKeys.getKey() and
 * branches on the remainder. Writing brackets HeaderData.write with beginStructure and
 * endStructure; reading fills both fields and a two-bit presence mask, then calls the HeaderData
 * constructor with them.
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

@Deprecated(message = "This synthesized declaration should not be used directly", level = DeprecationLevel.HIDDEN, replaceWith = ReplaceWith(imports = [], expression = ""))
object HeaderDataSerializer : GeneratedSerializer<HeaderData> {
    /**
     * Element order fixes the indices: antiReplay is 0 and crypto is 1, matching the indices used
     * while decoding and the order in childSerializers.
     */
    private val serialDescriptor: PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "com.belnevio.sse.models.HeaderData",
        generatedSerializer = this,
        elementsCount = 2
    ).apply {
        addElement("antiReplay", false)
        addElement("crypto", false)
    }

    override val descriptor: SerialDescriptor
        get() = dispatch(153360) as SerialDescriptor

    override fun typeParametersSerializers(): Array<KSerializer<*>> = dispatch(106259) as Array<KSerializer<*>>

    override fun childSerializers(): Array<KSerializer<*>> = dispatch(98819) as Array<KSerializer<*>>

    fun serializeHeader(encoder: Encoder, value: HeaderData) {
        dispatch(170194, encoder, value)
    }

    fun deserializeHeader(decoder: Decoder): HeaderData = dispatch(96701, decoder) as HeaderData

    override fun serialize(encoder: Encoder, value: HeaderData) {
        dispatch(49959, encoder, value)
    }

    override fun deserialize(decoder: Decoder): HeaderData = dispatch(133775, decoder) as HeaderData

    /**
     * Case labels are remainders, not the selector values passed in above; a remainder with no
     * case gives null.
     */
    private fun dispatch(i: Int, vararg os: Any?): Any? {
        val i2 = i % (DispatchKeys.getKey() xor 0x316c1988)
        return when (i2) {
            574 -> {
                return serialDescriptor
            }
            2 -> {
                val encoder = os[0] as Encoder
                val value = os[1] as HeaderData
                val descriptor = descriptor
                val encoder1: CompositeEncoder = encoder.beginStructure(descriptor)
                HeaderData.write(value, encoder1, descriptor)
                encoder1.endStructure(descriptor)
                null
            }
            185 -> {
                // Order must follow the descriptor's element indices.
                return arrayOf<KSerializer<*>>(AntiReplaySerializer, CryptoConfigSerializer)
            }
            1 -> {
                val decoder2 = os[0] as Decoder
                val descriptor = descriptor
                val decoder1: CompositeDecoder = decoder2.beginStructure(descriptor)
                var bitMask0: Int
                var antiReplay: AntiReplay2?
                var crypto: CryptoPayload?
                if (decoder1.decodeSequentially()) {
                    antiReplay = decoder1.decodeSerializableElement(descriptor, 0, AntiReplaySerializer, null)
                    crypto = decoder1.decodeSerializableElement(descriptor, 1, CryptoConfigSerializer, null)
                    bitMask0 = 3
                } else {
                    var decoding = true
                    bitMask0 = 0
                    antiReplay = null
                    crypto = null
                    // Each decoded index sets its bit: antiReplay alone gives mask 1, crypto alone
                    // gives 2, both give 3; -1 ends the loop and any other index throws
                    // UnknownFieldException.
                    while (decoding) {
                        when (val decodedIndex = decoder1.decodeElementIndex(descriptor)) {
                            -1 -> decoding = false
                            0 -> {
                                antiReplay = decoder1.decodeSerializableElement(descriptor, 0, AntiReplaySerializer, antiReplay)
                                bitMask0 = bitMask0 or 1
                            }
                            1 -> {
                                crypto = decoder1.decodeSerializableElement(descriptor, 1, CryptoConfigSerializer, crypto)
                                bitMask0 = bitMask0 or 2
                            }
                            else -> throw UnknownFieldException(decodedIndex)
                        }
                    }
                }
                decoder1.endStructure(descriptor)

                // Fields that never appeared stay null with their bits clear; the mask and a null
                // marker go to the HeaderData constructor.
                HeaderData(
                    bitMask0,
                    antiReplay,
                    crypto,
                    null,
                )
            }
            // Cases 329 and 1609 route back through deserializeHeader and serializeHeader, which
            // dispatch again with their own selectors.
            329 -> {
                val decoder = os[0] as Decoder
                deserializeHeader(decoder)
            }
            1609 -> {
                val encoder1 = os[0] as Encoder
                val value1 = os[1] as HeaderData
                serializeHeader(encoder1, value1)
                null
            }
            1823 -> super.typeParametersSerializers()
            else -> null
        }
    }

    fun dispatchEntry(i: Int, vararg os: Any?): Any? = dispatch(i, *os)
}
