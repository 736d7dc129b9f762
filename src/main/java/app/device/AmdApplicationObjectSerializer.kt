/*
 * Converts AmdApplicationObject to and from a structure named android_message_digest that has one
 * element, data, handled by ApplicationDataSerializer. Decoding reads that element either in one
 * sequential step or by index, then builds the object with a mask of which elements were present.
 * Encoding opens the structure and hands the field writes to AmdApplicationObject.writeSelf.
 */
package app.device

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/** Generated serializer for [AmdApplicationObject]. */
object AmdApplicationObjectSerializer : GeneratedSerializer<AmdApplicationObject> {

    /**
     * Declares exactly one required element at index 0, so both decode paths must read data at
     * index 0.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("android_message_digest", this, 1).apply {
            addElement("data", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf<KSerializer<*>>(ApplicationDataSerializer)

    override fun deserialize(decoder: Decoder): AmdApplicationObject = deserializeApplicationObject(decoder)

    fun deserializeApplicationObject(decoder: Decoder): AmdApplicationObject {
        val dec = decoder.beginStructure(descriptor)
        // Bit mask of the elements that were present in the input.
        var seen = 1
        var data: AmdData? = null
        // In sequential mode the format supplies every element in declared order, so element 0 is
        // read directly and the mask stays 1.
        if (dec.decodeSequentially()) {
            data = dec.decodeSerializableElement(descriptor, 0, ApplicationDataSerializer, data)
        } else {
            // Index-driven mode starts with nothing seen, so input without data leaves the mask at
            // 0 and data null.
            seen = 0
            var loop = true
            while (loop) {
                // Any index other than 0 or DECODE_DONE throws UnknownFieldException instead of
                // being skipped.
                when (val index = dec.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> loop = false
                    0 -> {
                        data = dec.decodeSerializableElement(descriptor, 0, ApplicationDataSerializer, data)
                        seen = 1
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // Called only after all reads are finished, so the decoder can close the structure.
        dec.endStructure(descriptor)
        return AmdApplicationObject(seen, data, null)
    }

    override fun serialize(encoder: Encoder, value: AmdApplicationObject) {
        serializeApplicationObject(encoder, value)
    }

    fun serializeApplicationObject(encoder: Encoder, value: AmdApplicationObject) {
        val enc = encoder.beginStructure(descriptor)
        AmdApplicationObject.writeSelf(value, enc, descriptor)
        enc.endStructure(descriptor)
    }
}
