/*
 * Holds one token string, serialized through AfaTokenDataSerializer, which builds it with the
 * three-argument constructor and writes it with the companion's write. dispatchEntry routes an
 * integer selector to the token, copy, equals, hashCode or toString.
 */
package app.device

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

@Serializable(with = AfaTokenDataSerializer::class)
data class AfaToken2(
    val afaToken: String,
) {
    /**
     * Decoder-side constructor: the seen mask and marker are ignored, and a null token throws
     * SerializationException instead of building an instance.
     */
    @Suppress("UNUSED_PARAMETER")
    internal constructor(seen: Int, afaToken: String?, marker: Any?) : this(
        afaToken ?: throw SerializationException("Field 'afaToken' is required but it was missing")
    )

    companion object {
        fun write(self: AfaToken2, output: CompositeEncoder, desc: SerialDescriptor) =
            output.encodeStringElement(desc, 0, self.afaToken)
    }

    override fun toString(): String = "Data(afaToken=$afaToken)"

    fun dispatchEntry(i: Int, vararg os: Any?): Any? =
        when (i % (DispatchKeys.getKey() xor 0x316c1988)) {
            1, 3 -> afaToken
            2 -> copy(os[0] as String)
            415 -> equals(os[0])
            832 -> hashCode()
            1791 -> toString()
            else -> null
        }
}
