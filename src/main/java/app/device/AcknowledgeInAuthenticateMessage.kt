/*
 * Declares a Message that carries a ConfirmationData2 under the key "data" and is serialized by
 * AcknowledgeSerializer. writeSelf emits that field as element 0 using AcknowledgeDataSerializer.
 */
package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

@Serializable(with = AcknowledgeSerializer::class)
@SerialName("acknowledge_inauthenticate_message")
data class AcknowledgeInAuthenticateMessage(
    @SerialName("data") val data: ConfirmationData2,
) : Message {
    companion object {
        /**
         * Writes only element 0, so the caller must already have begun the structure with the same
         * desc and must end it afterwards.
         */
        fun writeSelf(self: AcknowledgeInAuthenticateMessage, output: CompositeEncoder, desc: SerialDescriptor) =
            output.encodeSerializableElement(desc, 0, AcknowledgeDataSerializer, self.data)
    }
}
