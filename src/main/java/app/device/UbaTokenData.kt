/*
 * Serializable wrapper that holds one UbaToken under the serial name uba_token, with a custom
 * serializer and its own field-writing helper.
 */
package app.device

import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

@SerialName("uba_token")
@Serializable(with = UbaTokenSerializer2::class)
data class UbaTokenData(val data: UbaToken) : OtherDataContract {
    /**
     * Ignores the mask and the marker, and throws MissingFieldException when data is null.
     */
    @Suppress("UNUSED_PARAMETER")
    internal constructor(seen: Int, data: UbaToken?, marker: Any?) : this(data ?: throw MissingFieldException("data", "uba_token"))

    companion object {
        fun write(self: UbaTokenData, output: CompositeEncoder, desc: SerialDescriptor) =
            output.encodeSerializableElement(desc, 0, UbaTokenSerializer, self.data)
    }

    override fun toString(): String = "UBATokenApplicationObject(data=$data)"
}
