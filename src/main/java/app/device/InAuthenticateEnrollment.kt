/*
 * Holds one DeviceTokenData as a ReplayChecker, serialized through EnrollmentSerializer under the
 * serial name "inauthenticate_enrollment".
 */
package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

@Serializable(with = EnrollmentSerializer::class)
@SerialName("inauthenticate_enrollment")
data class InAuthenticateEnrollment(val data: DeviceTokenData) : ReplayChecker {
    /**
     * seen and marker are ignored. data passes through orMissing, labeled "data" with the
     * serializer descriptor, before the primary constructor runs.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(seen: Int, data: DeviceTokenData?, marker: Any?) :
        this(data.orMissing("data", EnrollmentSerializer.descriptor))

    companion object {
        // Writes data as element 0 of desc using EnrollmentDataSerializer.
        fun writeSelf(self: InAuthenticateEnrollment, output: CompositeEncoder, desc: SerialDescriptor) =
            output.encodeSerializableElement(desc, 0, EnrollmentDataSerializer, self.data)
    }
}

/**
 * Alias only, so both names refer to the same type.
 */
typealias AuthenticateEnrollment = InAuthenticateEnrollment
