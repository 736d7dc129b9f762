package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serialized under the name "registration_response" and wraps a single SignatureResponse.
 */
@Serializable
@SerialName("registration_response")
data class RegistrationResponse(
    val data: SignatureResponse
) : ApplicationObject {
    fun getConfig(): SignatureResponse = data
}

/** The registration response: the device's sigfiles and models. */
typealias ConfigPayload = RegistrationResponse
