package app.device

import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

@Serializable(with = EnrollmentDataSerializer::class)
data class DeviceTokenData(
    val deviceToken: String
) {
    /**
     * Replaces the generated data class string with a fixed "Data" label.
     */
    override fun toString(): String = "Data(deviceToken=$deviceToken)"

    @Suppress("UNUSED_PARAMETER")
    constructor(seen: Int, deviceToken: String?, marker: Any?) :
        this(deviceToken.orMissing("deviceToken", EnrollmentDataSerializer.descriptor))

    companion object {
        fun writeSelf(self: DeviceTokenData, output: CompositeEncoder, desc: SerialDescriptor) =
            output.encodeStringElement(desc, 0, self.deviceToken)
    }
}
