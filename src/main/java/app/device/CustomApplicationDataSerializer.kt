/*
 * Serializes AnalyticsEvent as a structure with the required fields name, occurred_at and vars.
 * deserialize reads the fields either in one sequential pass or by element index. It records in a
 * bitmask which fields arrived and passes that mask and the values to AnalyticsEvent's mask-taking
 * constructor. serialize leaves the field writes to AnalyticsEvent.writeSelf.
 */
@file:OptIn(InternalSerializationApi::class)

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

object CustomApplicationDataSerializer : GeneratedSerializer<AnalyticsEvent> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.belnevio.sse.models.appobjects.CustomApplicationObject.Data", this, 3).apply {
            addElement("name", false)
            addElement("occurred_at", false)
            addElement("vars", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        // The vars map reuses AnalyticsEvent's own serializer at index 2, so both directions agree
        // on the map format.
        val s = AnalyticsEvent.childSerializers()[2]
        return arrayOf(String.serializer(), String.serializer(), s)
    }

    override fun deserialize(decoder: Decoder): AnalyticsEvent {
        val composite = decoder.beginStructure(descriptor)
        val s = AnalyticsEvent.childSerializers()
        // Bitmask of the elements that were read
        var i = 0
        var name: String? = null
        var occurredAt: String? = null
        var vars: Map<String, String>? = null
        if (composite.decodeSequentially()) {
            // Sequential decoding reads all three fields, so the mask is 1 or 2 or 4, which is 7.
            i = 7
            name = composite.decodeStringElement(descriptor, 0)
            occurredAt = composite.decodeStringElement(descriptor, 1)
            vars = composite.decodeSerializableElement(descriptor, 2, s[2] as KSerializer<Map<String, String>>, vars)
        } else {
            while (true) {
                val index = composite.decodeElementIndex(descriptor)
                if (index == CompositeDecoder.DECODE_DONE) break
                // Each index sets its own bit: name 1, occurred_at 2, vars 4. For example, reading
                // only name and vars leaves i at 5.
                when (index) {
                    0 -> {
                        i = i or 1
                        name = composite.decodeStringElement(descriptor, 0)
                    }

                    1 -> {
                        i = i or 2
                        occurredAt = composite.decodeStringElement(descriptor, 1)
                    }

                    2 -> {
                        i = i or 4
                        vars = composite.decodeSerializableElement(descriptor, 2, s[2] as KSerializer<Map<String, String>>, vars)
                    }

                    else -> throw UnknownFieldException(index)
                }
            }
        }
        composite.endStructure(descriptor)
        // Fields that never appeared stay null, and their bits stay clear in i.
        return AnalyticsEvent(
            i,
            name,
            occurredAt,
            vars,
            null,
        )
    }

    override fun serialize(encoder: Encoder, value: AnalyticsEvent) {
        val composite = encoder.beginStructure(CustomApplicationDataSerializer.descriptor)
        AnalyticsEvent.writeSelf(value, composite, CustomApplicationDataSerializer.descriptor)
        composite.endStructure(CustomApplicationDataSerializer.descriptor)
    }
}
