/*
 * Holds an encrypted body together with its header and integrity data, and is serialized through
 * PayloadSerializer. The companion's write encodes the three fields as elements 0, 1 and 2, in
 * that order, into a structure that the caller has already begun with desc.
 */
package app.device

import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

@Serializable(with = PayloadSerializer::class)
data class EncryptedPayload2(
    val encryptedBody: String,
    val header: Header,
    val integrity: IntegrityInfo
) {
    override fun toString(): String =
        "Payload(encryptedBody=$encryptedBody, header=$header, integrity=$integrity)"

    companion object {
        fun write(self: EncryptedPayload2, output: CompositeEncoder, desc: SerialDescriptor) {
            output.encodeStringElement(desc, 0, self.encryptedBody)
            output.encodeSerializableElement(desc, 1, PayloadHeaderSerializer, self.header)
            output.encodeSerializableElement(desc, 2, IntegrityPayloadSerializer, self.integrity)
        }
    }
}

typealias InnerScanningPayload = EncryptedPayload2
