/*
 * Converts MobileRiskModelVersionResponse to and from a structure named
 * mobile_risk_model_version_response, which has one required element, data, handled by
 * ModelsSerializer. When encoding, the response's writeSelf writes the fields. When decoding,
 * elements are read either in sequence or by index, and a bitmask of which fields were seen goes
 * to the response constructor.
 */
package app.device

import kotlin.DeprecationLevel
import kotlin.ReplaceWith
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
@Deprecated(
    message = "This synthesized declaration should not be used directly",
    replaceWith = ReplaceWith(expression = ""),
    level = DeprecationLevel.WARNING
)
public object RiskModelVersionResponseSerializer : GeneratedSerializer<MobileRiskModelVersionResponse> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("mobile_risk_model_version_response", this, 1).apply {
            // The false flag marks data as required rather than optional.
            addElement("data", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(ModelsSerializer)

    override fun serialize(encoder: Encoder, value: MobileRiskModelVersionResponse) {
        val compositeOutput = encoder.beginStructure(descriptor)
        MobileRiskModelVersionResponse.writeSelf(value, compositeOutput, descriptor)
        compositeOutput.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): MobileRiskModelVersionResponse {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var data: ModelList? = null
        // seen1 is a bitmask where bit 0 means data was read; sequential decoding reads every
        // element in order, so the bit starts set.
        var seen1 = 1
        if (compositeDecoder.decodeSequentially()) {
            data = compositeDecoder.decodeSerializableElement(descriptor, 0, ModelsSerializer, null)
        } else {
            // Index-based decoding may skip elements, so the mask is cleared and bit 0 is set only
            // when index 0 arrives.
            seen1 = 0
            var i = 0
            while (i != CompositeDecoder.DECODE_DONE) {
                i = compositeDecoder.decodeElementIndex(descriptor)
                when (i) {
                    CompositeDecoder.DECODE_DONE -> Unit
                    0 -> {
                        // Passing the current data as the previous value lets a repeated index 0
                        // build on the earlier result.
                        data = compositeDecoder.decodeSerializableElement(descriptor, 0, ModelsSerializer, data)
                        seen1 = 1
                    }
                    else -> throw UnknownFieldException(i)
                }
            }
        }
        compositeDecoder.endStructure(descriptor)
        return MobileRiskModelVersionResponse(seen1, data, null)
    }
}
