/*
 * Holds a server's encryption and signing public keys with their types, a signature and an
 * optional encryption algorithm, and is serialized through a custom serializer. The internal
 * constructor rebuilds an instance from nullable decoded fields. write$Self writes the seven
 * fields in fixed index order 0 to 6.
 */
package com.belnevio

import app.device.InMobileServerKeysSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

@Serializable(with = InMobileServerKeysSerializer::class)
data class InMobileServerKeys(
    val encryptionPubKey: String,
    val encryptionPubKeyType: String,
    val encryptionAlgorithm: String? = null,
    val signature: String,
    val signatureType: String,
    val signingPubKey: String,
    val signingPubKeyType: String,
) {
    /**
     * Every field except encryptionAlgorithm must be non-null here, and a missing one throws
     * NullPointerException through !!. The seen and marker arguments are ignored.
     */
    @Suppress("UNUSED_PARAMETER")
    internal constructor(
        seen: Int, encryptionPubKey: String?, encryptionPubKeyType: String?, encryptionAlgorithm: String?, signature: String?,
        signatureType: String?, signingPubKey: String?, signingPubKeyType: String?, marker: Any?,
    ) : this(encryptionPubKey!!, encryptionPubKeyType!!, encryptionAlgorithm, signature!!, signatureType!!, signingPubKey!!, signingPubKeyType!!)

    /** The server's key the payload's AES key is wrapped with, as the header names it. */
    fun findSignatureKey(): String = encryptionPubKey

    companion object {
        internal fun `write$Self`(self: InMobileServerKeys, output: CompositeEncoder, desc: SerialDescriptor) {
            output.encodeStringElement(desc, 0, self.encryptionPubKey)
            output.encodeStringElement(desc, 1, self.encryptionPubKeyType)
            // Index 2 is skipped when it is null unless the encoder asks for defaults, so a null
            // algorithm is normally left out of the output.
            if (output.shouldEncodeElementDefault(desc, 2) || self.encryptionAlgorithm != null) {
                output.encodeNullableSerializableElement(desc, 2, String.serializer(), self.encryptionAlgorithm)
            }
            output.encodeStringElement(desc, 3, self.signature)
            output.encodeStringElement(desc, 4, self.signatureType)
            output.encodeStringElement(desc, 5, self.signingPubKey)
            output.encodeStringElement(desc, 6, self.signingPubKeyType)
        }
    }
}
