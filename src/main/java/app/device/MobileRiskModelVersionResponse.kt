/*
 * Holds a ModelList as the payload of a response whose encoding and decoding go through
 * RiskModelVersionResponseSerializer.
 */
package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

@SerialName("mobile_risk_model_version_response")
@Suppress("DEPRECATION")
@Serializable(with = RiskModelVersionResponseSerializer::class)
data class MobileRiskModelVersionResponse(
    val data: ModelList
) : PolymorphicBase {
    /**
     * A null data throws MissingFieldException naming the field and the serial name; seen and
     * marker are ignored.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(seen: Int, data: ModelList?, marker: Any?) :
        this(data ?: throw kotlinx.serialization.MissingFieldException("data", "mobile_risk_model_version_response"))

    companion object {
        // Writes data as element 0 of desc using ModelsSerializer.
        fun writeSelf(self: MobileRiskModelVersionResponse, output: CompositeEncoder, desc: SerialDescriptor) =
            output.encodeSerializableElement(desc, 0, ModelsSerializer, self.data)
    }
}
