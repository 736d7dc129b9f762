/*
 * Serializable wrapper around AndroidMessageDigest packages, whose toString labels it Data rather
 * than AmdData.
 */
package app.device

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

@Serializable(with = ApplicationDataSerializer::class)
public data class AmdData(
    val packages: List<AndroidMessageDigest>,
) {
    @Suppress("UNCHECKED_CAST")
    internal constructor(bitMask0: Int, packages: List<*>?) : this(packages!! as List<AndroidMessageDigest>)

    companion object {
        fun childSerializers(): Array<KSerializer<*>> = arrayOf(ListSerializer(AndroidMessageDigestSerializer))

        fun `write$Self`(self: AmdData, output: CompositeEncoder, desc: SerialDescriptor) =
            output.encodeSerializableElement(desc, 0, ListSerializer(AndroidMessageDigestSerializer), self.packages)
    }

    override fun toString(): String = "Data(packages=$packages)"
}
