/*
 * Holds a confirmation's type, id and message as three required strings, serialized through
 * ConfirmationDataSerializer. The internal constructor builds an instance from nullable decoded
 * values, each passed through orMissing with that serializer's descriptor and its field name.
 * write$Self emits the fields in declaration order.
 */
package com.belnevio.sse.models

import app.device.ConfirmationDataSerializer
import app.device.orMissing
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

@Serializable(with = ConfirmationDataSerializer::class)
data class ConfirmationData(
    val type: String,
    val confirmationId: String,
    val message: String
) {
    @Suppress("UNUSED_PARAMETER")
    internal constructor(seen: Int, type: String?, confirmationId: String?, message: String?, marker: Any?) : this(
        type.orMissing("type", ConfirmationDataSerializer.descriptor),
        confirmationId.orMissing("confirmationId", ConfirmationDataSerializer.descriptor),
        message.orMissing("message", ConfirmationDataSerializer.descriptor),
    )

    companion object {
        // Element indices 0, 1 and 2 must match the order of elements in desc for decoding to read
        // the fields back correctly.
        fun `write$Self`(self: ConfirmationData, output: CompositeEncoder, desc: SerialDescriptor) {
            output.encodeStringElement(desc, 0, self.type)
            output.encodeStringElement(desc, 1, self.confirmationId)
            output.encodeStringElement(desc, 2, self.message)
        }
    }
}
