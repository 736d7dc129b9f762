package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

/**
 * Uses the serial name "response_delta" when encoded polymorphically as ApplicationObject.
 */
@Serializable(with = ResponseDeltaSerializer::class)
@SerialName("response_delta")
internal data class ResponseDelta(
    val data: ModelUpdate
) : ApplicationObject {
    @Suppress("UNUSED_PARAMETER")
    constructor(seen: Int, data: ModelUpdate?, marker: Any?) :
        this(data.orMissing("data", ResponseDeltaSerializer.descriptor))

    companion object {
        fun writeSelf(self: ResponseDelta, output: CompositeEncoder, desc: SerialDescriptor) =
            output.encodeSerializableElement(desc, 0, ResponseDeltaDataSerializer, self.data)
    }
}

/** A malware signature delta from the server. */
internal typealias MalwarePayload = ResponseDelta
