package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

/** The device token of an enrolment update. */
@Serializable(with = EnrollmentDataSerializer2::class)
data class DeviceToken(val deviceToken: String) {
    @Suppress("UNUSED_PARAMETER")
    constructor(seen: Int, deviceToken: String?, marker: Any?) :
        this(deviceToken.orMissing("deviceToken", EnrollmentDataSerializer2.descriptor))

    companion object {
        fun writeSelf(self: DeviceToken, output: CompositeEncoder, desc: SerialDescriptor) =
            output.encodeStringElement(desc, 0, self.deviceToken)
    }
}

/** Tells the server the device's new token for customer messages. */
@Serializable(with = UpdateInauthenticateEnrollmentSerializer::class)
@SerialName("update_inauthenticate_enrollment")
data class UpdateInAuthenticateEnrollment(val data: DeviceToken) : ReplayChecker {
    @Suppress("UNUSED_PARAMETER")
    constructor(seen: Int, data: DeviceToken?, marker: Any?) :
        this(data.orMissing("data", UpdateInauthenticateEnrollmentSerializer.descriptor))

    companion object {
        fun write(self: UpdateInAuthenticateEnrollment, output: CompositeEncoder, desc: SerialDescriptor) =
            output.encodeSerializableElement(desc, 0, EnrollmentDataSerializer2, self.data)
    }
}

typealias UpdateAuthenticateEnrollment = UpdateInAuthenticateEnrollment
