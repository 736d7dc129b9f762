/*
 * Holds a confirmation response whose confirmation and event ids may be null, and writes it
 * through a custom serializer. The extra constructor builds an instance from decoded values, and
 * write emits the three fields in a fixed index order.
 */
package app.device

import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.StringSerializer

@Serializable(with = AcknowledgeDataSerializer::class)
data class ConfirmationData2(
    private val confirmationId: String?,
    private val response: String,
    private val eventId: String?
) {
    override fun toString(): String =
        "Data(confirmationId=$confirmationId, response=$response, eventId=$eventId)"

    /**
     * Only response is non-nullable, so it alone goes through orMissing; seen and marker are
     * accepted but unused.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(seen: Int, confirmationId: String?, response: String?, eventId: String?, marker: Any?) :
        this(confirmationId, response.orMissing("response", AcknowledgeDataSerializer.descriptor), eventId)

    companion object {
        // Indices 0, 1 and 2 must stay in step with the order in which the serializer decodes
        // confirmationId, response and eventId.
        fun write(self: ConfirmationData2, output: CompositeEncoder, desc: SerialDescriptor) {
            output.encodeNullableSerializableElement(desc, 0, StringSerializer.nullable, self.confirmationId)
            output.encodeStringElement(desc, 1, self.response)
            output.encodeNullableSerializableElement(desc, 2, StringSerializer.nullable, self.eventId)
        }
    }
}
