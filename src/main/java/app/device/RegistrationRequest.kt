/*
 * Wraps a DeviceRegistration as a ScanResult2; in polymorphic serialization its type discriminator
 * reads "registration_request".
 */
package app.device

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("registration_request")
data class RegistrationRequest(
    val data: DeviceRegistration
) : ScanResult2 {
    companion object
}

/**
 * Generated serializer, visible within the module.
 */
internal val RegistrationRequestSerializer2: KSerializer<RegistrationRequest> = RegistrationRequest.serializer()
