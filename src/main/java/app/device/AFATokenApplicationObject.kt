package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serialized under the name "afa_token" rather than the class name.
 */
@Serializable
@SerialName("afa_token")
data class AFATokenApplicationObject(val data: AfaToken2) : ReplayChecker
