/*
 * Serializes CustomEvent as a custom_event structure with one required data element, an
 * AnalyticsEvent handled by CustomApplicationDataSerializer. Decoding reads that element either
 * sequentially or in an index loop. It passes a presence flag and the value to CustomEvent's
 * mask-taking constructor. Encoding hands the element writes to CustomEvent.write between
 * beginStructure and endStructure.
 */
@file:OptIn(InternalSerializationApi::class)

package app.device

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object CustomEventSerializer : GeneratedSerializer<CustomEvent> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("custom_event", this, 1).apply {
        addElement("data", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(CustomApplicationDataSerializer)

    override fun deserialize(decoder: Decoder): CustomEvent {
        val composite = decoder.beginStructure(descriptor)
        // Bitmask of the elements that were read
        var seen = 0
        var data: AnalyticsEvent? = null
        if (composite.decodeSequentially()) {
            data = composite.decodeSerializableElement(descriptor, 0, CustomApplicationDataSerializer, data)
            // A flag of 1 marks the single data element as read.
            seen = 1
        } else {
            while (true) {
                val index = composite.decodeElementIndex(descriptor)
                if (index == CompositeDecoder.DECODE_DONE) break
                data = when (index) {
                    // If data repeats, it is decoded again with the earlier value passed as the
                    // previous value.
                    0 -> composite.decodeSerializableElement(descriptor, 0, CustomApplicationDataSerializer, data)
                    else -> throw UnknownFieldException(index)
                }
                // Every index that reaches here is 0, because any other index has already thrown.
                seen = 1
            }
        }
        composite.endStructure(descriptor)
        // With no data element, seen stays 0 and data stays null.
        return CustomEvent(seen, data, null)
    }

    override fun serialize(encoder: Encoder, value: CustomEvent) {
        val composite = encoder.beginStructure(CustomEventSerializer.descriptor)
        CustomEvent.write(value, composite, CustomEventSerializer.descriptor)
        composite.endStructure(descriptor)
    }
}
