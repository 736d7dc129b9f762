/*
 * Pairs a content type string with a nested ConfirmationData and is serialized through
 * CustomerMessageSerializer. The internal constructor checks both nullable decoded values with
 * orMissing against that serializer's descriptor before the primary constructor runs. write$Self
 * writes contentType as a plain string element.
 */
package com.belnevio.sse.models

import app.device.ConfirmationDataSerializer
import app.device.CustomerMessageSerializer
import app.device.orMissing
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

@Suppress("DEPRECATION")
@Serializable(with = CustomerMessageSerializer::class)
data class CustomerMessageData(
    val contentType: String,
    val data: ConfirmationData
)  {
    @Suppress("UNUSED_PARAMETER", "DEPRECATION")
    internal constructor(seen: Int, contentType: String?, data: ConfirmationData?, marker: Any?) : this(
        contentType.orMissing("contentType", CustomerMessageSerializer.descriptor),
        data.orMissing("data", CustomerMessageSerializer.descriptor),
    )

    companion object {
        fun `write$Self`(self: CustomerMessageData, output: CompositeEncoder, desc: SerialDescriptor) {
            output.encodeStringElement(desc, 0, self.contentType)
            // The nested object is written as element 1 through ConfirmationDataSerializer rather
            // than as a string, so its three fields stay structured in the output.
            output.encodeSerializableElement(desc, 1, ConfirmationDataSerializer, self.data)
        }
    }
}
