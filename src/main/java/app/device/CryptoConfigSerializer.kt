/*
 * Reads and writes CryptoPayload as an eleven-element structure whose wire names are set in the
 * descriptor. Element indices link the descriptor, childSerializers, the decode loop and the
 * encode calls, so all four must keep the same order. Decoding takes either a sequential path or
 * an index-driven loop. Either way it records in a bit mask which elements were present and passes
 * that mask to the CryptoPayload constructor. Encoding always writes all eleven elements in index
 * order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.device

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object CryptoConfigSerializer : GeneratedSerializer<CryptoPayload> {
    /**
     * Elements are indexed 0 to 10 in the order they are added. The second argument marks each
     * element as required. Several wire names, such as "body-md", differ from the matching
     * property names.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.belnevio.sse.models.HeaderData.Crypto", this, 11).also {
            it.addElement("peerEncPubkey", false)
            it.addElement("signingPubkey", false)
            it.addElement("wrappedSymEnckey", false)
            it.addElement("iv", false)
            it.addElement("body-md", false)
            it.addElement("antiTamper-md", false)
            it.addElement("antiTamperMode", false)
            it.addElement("asym", false)
            it.addElement("sym", false)
            it.addElement("encode", false)
            it.addElement("wrappedSymIntegKey", false)
        }

    /**
     * Entry i is the serializer for element i. Element 0 is a list of strings and element 2 is a
     * nullable string. All the other elements are plain strings.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(ListSerializer(StringSerializer), StringSerializer, StringSerializer.nullable, StringSerializer, StringSerializer, StringSerializer, StringSerializer, StringSerializer, StringSerializer, StringSerializer, StringSerializer,)
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    fun decodeCrypto(decoder: Decoder): CryptoPayload {
        val descriptor: SerialDescriptor = this.descriptor
        val composite: CompositeDecoder = decoder.beginStructure(descriptor)
        val serializers: Array<KSerializer<*>> = childSerializers()
        // Bit i is set once element i has been read. For example, reading only elements 0 and 3
        // gives 1 or 8 = 9.
        var bitMask: Int = 0

        var status: Boolean = true
        var index: Int = 0

        var peerEncPubKey: List<String>? = null
        var signingPubKey: String? = null
        var wrappedEncK: String? = null
        var iv: String? = null
        var bodyMD: String? = null
        var jwsMD: String? = null
        var jwsMode: String? = null
        var asymm: String? = null
        var symm: String? = null
        var wrAPIv: String? = null
        var wrHMACk: String? = null

        // Formats that write every element in order can be read without index lookups
        if (composite.decodeSequentially()) {
            peerEncPubKey = composite.decodeSerializableElement(descriptor, 0, serializers[0] as KSerializer<List<String>>, null)
            signingPubKey = composite.decodeStringElement(descriptor, 1)
            wrappedEncK = composite.decodeNullableSerializableElement(descriptor, 2, StringSerializer, null)
            iv = composite.decodeStringElement(descriptor, 3)
            bodyMD = composite.decodeStringElement(descriptor, 4)
            jwsMD = composite.decodeStringElement(descriptor, 5)
            jwsMode = composite.decodeStringElement(descriptor, 6)
            asymm = composite.decodeStringElement(descriptor, 7)
            symm = composite.decodeStringElement(descriptor, 8)
            wrAPIv = composite.decodeStringElement(descriptor, 9)
            wrHMACk = composite.decodeStringElement(descriptor, 10)
            // 2047 is 2^11 - 1, which sets all eleven bits.
            bitMask = 2047
        } else {
            while (status) {
                // Returns the index of the next element found in the input, in whatever order the
                // input holds them, or DECODE_DONE when the structure ends.
                index = composite.decodeElementIndex(descriptor)
                when (index) {
                    CompositeDecoder.DECODE_DONE -> status = false
                    0 -> {
                        // The current value is passed as the previous value, so a repeated key is
                        // decoded with the earlier result available.
                        peerEncPubKey = composite.decodeSerializableElement(descriptor, 0, serializers[0] as KSerializer<List<String>>, peerEncPubKey)
                        bitMask = bitMask or 1
                    }
                    1 -> {
                        signingPubKey = composite.decodeStringElement(descriptor, 1)
                        bitMask = bitMask or 2
                    }
                    2 -> {
                        // Only element 2 is decoded as nullable, so an explicit null here still
                        // sets bit 4.
                        wrappedEncK = composite.decodeNullableSerializableElement(descriptor, 2, StringSerializer, wrappedEncK)
                        bitMask = bitMask or 4
                    }
                    3 -> {
                        iv = composite.decodeStringElement(descriptor, 3)
                        bitMask = bitMask or 8
                    }
                    4 -> {
                        bodyMD = composite.decodeStringElement(descriptor, 4)
                        bitMask = bitMask or 16
                    }
                    5 -> {
                        jwsMD = composite.decodeStringElement(descriptor, 5)
                        bitMask = bitMask or 32
                    }
                    6 -> {
                        jwsMode = composite.decodeStringElement(descriptor, 6)
                        bitMask = bitMask or 64
                    }
                    7 -> {
                        asymm = composite.decodeStringElement(descriptor, 7)
                        bitMask = bitMask or 128
                    }
                    8 -> {
                        symm = composite.decodeStringElement(descriptor, 8)
                        bitMask = bitMask or 256
                    }
                    9 -> {
                        wrAPIv = composite.decodeStringElement(descriptor, 9)
                        bitMask = bitMask or 512
                    }
                    10 -> {
                        wrHMACk = composite.decodeStringElement(descriptor, 10)
                        bitMask = bitMask or 1024
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        // Runs on both paths and closes the structure opened by beginStructure.
        composite.endStructure(descriptor)
        if (bitMask != 2047) throwMissingFieldException(bitMask, 2047, descriptor)
        // Elements that were not seen stay null and their bits stay clear. The mask goes first,
        // followed by the values in index order and a final null.
        return CryptoPayload(bitMask, peerEncPubKey, signingPubKey, wrappedEncK, iv, bodyMD, jwsMD, jwsMode, asymm, symm, wrAPIv, wrHMACk, null)
    }

    fun encodeCrypto(encoder: Encoder, value: CryptoPayload) {
        val desc: SerialDescriptor = descriptor
        val comp: CompositeEncoder = encoder.beginStructure(desc)
        val child: Array<KSerializer<*>> = childSerializers()

        // The cast matches entry 0 of childSerializers.
        comp.encodeSerializableElement(desc, 0, child[0] as KSerializer<List<String>>, value.peerEncPubkey)
        comp.encodeStringElement(desc, 1, value.signingPubkey)
        // Only this element goes through the nullable encoder, so a null wrappedSymEnckey can be
        // written. Every other element must be non-null.
        comp.encodeNullableSerializableElement(desc, 2, StringSerializer, value.wrappedSymEnckey)
        comp.encodeStringElement(desc, 3, value.iv, )
        comp.encodeStringElement(desc, 4, value.bodyMd)
        comp.encodeStringElement(desc, 5, value.antiTamperMd)
        comp.encodeStringElement(desc, 6, value.antiTamperMode)
        comp.encodeStringElement(desc, 7, value.asym)
        comp.encodeStringElement(desc, 8, value.sym)
        comp.encodeStringElement(desc, 9, value.encode)
        comp.encodeStringElement(desc, 10, value.wrappedSymIntegKey)

        comp.endStructure(desc)
    }


    /**
     * Both overrides delegate to the named methods above, so the library and direct callers use
     * the same code.
     */
    override fun deserialize(decoder: Decoder): CryptoPayload = decodeCrypto(decoder)

    override fun serialize(encoder: Encoder, value: CryptoPayload) { encodeCrypto(encoder, value) }
}
