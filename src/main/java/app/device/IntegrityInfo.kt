package app.device

import kotlinx.serialization.Serializable

@Serializable
internal data class IntegrityInfo(
    val signature: String,
    val messageAuthenticationCode: String,
    val type: String
) {
    internal companion object {}
    /**
     * Prints the signature and MAC in full, under the name Integrity.
     */
    override fun toString() = "Integrity(signature=$signature, messageAuthenticationCode=$messageAuthenticationCode, type=$type)"
}
