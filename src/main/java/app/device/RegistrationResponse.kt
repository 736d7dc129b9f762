/*
 * A serializable registration response that wraps one SignatureResponse and is written through
 * custom serializers.
 */
package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

@Serializable(with = RegistrationResponseSerializer::class)
@SerialName("registration_response")
data class RegistrationResponse(
    val data: SignatureResponse
) : ApplicationObject {
    @Suppress("UNUSED_PARAMETER")
    internal constructor(seen: Int, data: SignatureResponse?, marker: Any?) : this(data!!)

    companion object {
        // Encodes data as element 0 of desc using SignatureResponseSerializer.
        fun `write$Self`(self: RegistrationResponse, output: CompositeEncoder, desc: SerialDescriptor) =
            output.encodeSerializableElement(desc, 0, SignatureResponseSerializer, self.data)
    }

    fun getConfig(): SignatureResponse = data
}

/** The registration response: the device's sigfiles and models. */
typealias ConfigPayload = RegistrationResponse
