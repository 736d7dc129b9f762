/*
 * Holds a transaction id for a custom serializer, and writeSelf encodes that id as element 0 of
 * the given descriptor.
 */
package app.device

import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

@Serializable(with = LogResponseDataSerializer::class)
data class TransactionRequest(
    val transactionId: String
) {
    companion object {
        fun writeSelf(self: TransactionRequest, output: CompositeEncoder, desc: SerialDescriptor) =
            output.encodeStringElement(desc, 0, self.transactionId)
    }

    /**
     * The text starts with Data rather than the class name.
     */
    override fun toString(): String = "Data(transactionId=$transactionId)"
}

/** The transaction of a log response under its other name. */
typealias ScreenStateRequest = TransactionRequest
