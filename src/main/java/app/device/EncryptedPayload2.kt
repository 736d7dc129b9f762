package app.device

import kotlinx.serialization.Serializable

@Serializable
data class EncryptedPayload2(
    val encryptedBody: String,
    val header: Header,
    val integrity: IntegrityInfo
) {
    /**
     * Prints under the label Payload and includes encryptedBody as is.
     */
    override fun toString(): String =
        "Payload(encryptedBody=$encryptedBody, header=$header, integrity=$integrity)"
}
