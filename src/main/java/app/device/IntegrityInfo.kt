/*
 * Holds a signature, a message authentication code and a type as strings. A custom serializer
 * encodes them, and writeSelf writes them as elements 0, 1 and 2.
 */
package app.device

import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

@Serializable(with = IntegrityPayloadSerializer::class)
data class IntegrityInfo(
    val signature: String,
    val messageAuthenticationCode: String,
    val type: String
) {
    /**
     * Takes nullable values plus an unused seen count and marker; a null string throws a
     * NullPointerException through !!.
     */
    @Suppress("UNUSED_PARAMETER")
    internal constructor(seen: Int, signature: String?, messageAuthenticationCode: String?, type: String?, marker: Any?) :
        this(signature!!, messageAuthenticationCode!!, type!!)

    companion object {
        fun writeSelf(self: IntegrityInfo, output: CompositeEncoder, desc: SerialDescriptor) {
            output.encodeStringElement(desc, 0, self.signature)
            output.encodeStringElement(desc, 1, self.messageAuthenticationCode)
            output.encodeStringElement(desc, 2, self.type)
        }
    }
    override fun toString() = "Integrity(signature=$signature, messageAuthenticationCode=$messageAuthenticationCode, type=$type)"
}
