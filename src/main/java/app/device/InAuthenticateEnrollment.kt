package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Changing this serial name changes the type tag that readers of encoded data expect.
 */
@Serializable
@SerialName("inauthenticate_enrollment")
data class InAuthenticateEnrollment(val data: DeviceTokenData) : ReplayChecker
