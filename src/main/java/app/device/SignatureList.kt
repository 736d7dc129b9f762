/*
 * Serializable signature_list holding a single SignatureData, which it also returns as its
 * Sigfile; the companion write encodes that data as element 0 using SignatureDataSerializer.
 */
package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

@Serializable(with = SignatureListSerializer::class)
@SerialName("signature_list")
data class SignatureList(
    val data: SignatureData
) : SignatureSource {
    /**
     * Takes a nullable data and resolves it with orMissing against the serializer's descriptor;
     * seen and marker are ignored.
     */
    @Suppress("UNUSED_PARAMETER")
    internal constructor(seen: Int, data: SignatureData?, marker: Any?) :
        this(data.orMissing("data", SignatureListSerializer.descriptor))

    override fun getSigfile(): Sigfile = data

    companion object {
        fun write(self: SignatureList, output: CompositeEncoder, desc: SerialDescriptor) =
            output.encodeSerializableElement(desc, 0, SignatureDataSerializer, self.data)
    }
}
