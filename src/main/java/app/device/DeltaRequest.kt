/*
 * DeltaRequest wraps one VersionedData under the serial name "request_delta", and
 * DeltaDataSerializer handles its data. The secondary constructor passes a nullable data through
 * orMissing before delegating, and write encodes data as element 0.
 */
package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

@Serializable(with = DeltaRequestSerializers::class)
@SerialName("request_delta")
data class DeltaRequest (
    @Serializable(with = DeltaDataSerializer::class)
    val data: VersionedData
): ReplayChecker {
    @Suppress("UNUSED_PARAMETER")
    constructor(seen: Int, data: VersionedData?, marker: Any?) :
        this(data.orMissing("data", DeltaRequestSerializers.descriptor))

    companion object {
        fun write(self: DeltaRequest, output: CompositeEncoder, desc: SerialDescriptor) =
            output.encodeSerializableElement(desc, 0, DeltaDataSerializer, self.data)
    }
}
