/*
 * Reads and writes TransactionRequest as a one-field structure whose only element, transactionId,
 * is a required string. Decoding takes either the sequential path, where the decoder supplies
 * elements in order, or the indexed loop. Both paths record the field in a bitmask, and the mask
 * is checked after the structure is closed. Encoding leaves field writing to
 * TransactionRequest.writeSelf between beginStructure and endStructure.
 */
package app.device

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
internal object LogResponseDataSerializer : GeneratedSerializer<TransactionRequest> {

    /**
     * The serial name and element order define the encoded form; index 0 is transactionId, and
     * false marks it as not optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.belnevio.sse.models.LogResponse.Data", this, 1).apply {
        addElement("transactionId", false)
    }

    /**
     * Entries must follow the descriptor's element indices, so position 0 is the String serializer
     * for transactionId.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer()
    )


    fun deserializeData(decoder: Decoder): TransactionRequest {
        var transactionId: String? = null
        val data = decoder.beginStructure(descriptor).let {
            // Bit 0 set means transactionId was decoded; the missing-field check below reads this
            // mask.
            var seen = 0
            var i: Int
            if (it.decodeSequentially()) {
                transactionId = it.decodeStringElement(descriptor, 0)
                seen = 1
            } else {
                var proceed = true
                while (proceed) {
                    // Any index other than 0 or DECODE_DONE throws UnknownFieldException, and a
                    // repeated index 0 overwrites the earlier value.
                    i = it.decodeElementIndex(descriptor)
                    when (i) {
                        CompositeDecoder.DECODE_DONE -> {
                            proceed = false
                        }
                        0 -> {
                            transactionId = it.decodeStringElement(descriptor, 0)
                            seen = seen or 1
                        }
                        else -> throw UnknownFieldException(i)
                    }
                }
            }
            it.endStructure(descriptor)
            // transactionId is required
            if ((seen and 1) != 1) {
                throwMissingFieldException(seen, 1, descriptor)
            }
            // The !! cannot fail here, because the mask check above throws whenever bit 0 is
            // unset.
            TransactionRequest(transactionId!!)
        }
        return data
    }

    override fun deserialize(decoder: Decoder): TransactionRequest {
        return deserializeData(decoder)
    }

    fun serializeData(encoder: Encoder, value: TransactionRequest) {
        val new = encoder.beginStructure(descriptor)
        TransactionRequest.writeSelf(value, new, descriptor)
        new.endStructure(descriptor)
    }

    override fun serialize(encoder: Encoder, value: TransactionRequest) {
        serializeData(encoder, value)
    }
}
