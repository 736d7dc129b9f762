/*
 * Wraps an AnalyticsEvent as a serializable ScanResult2 named "custom_event", with
 * CustomEventSerializer as its serializer. The internal constructor accepts a possibly null data
 * and throws MissingFieldException when it is absent. write emits data as element 0 via
 * CustomApplicationDataSerializer.
 */
package app.device

import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

@Serializable(with = CustomEventSerializer::class)
@SerialName("custom_event")
data class CustomEvent(
    var data: AnalyticsEvent,
) : ScanResult2 {
    @Suppress("UNUSED_PARAMETER")
    internal constructor(seen: Int, data: AnalyticsEvent?, marker: Any?) : this(data ?: throw MissingFieldException("data", "custom_event"))

    companion object {
        fun write(self: CustomEvent, output: CompositeEncoder, desc: SerialDescriptor) =
            output.encodeSerializableElement(desc, 0, CustomApplicationDataSerializer, self.data)
    }

    override fun toString(): String = "CustomApplicationObject(data=$data)"
}
