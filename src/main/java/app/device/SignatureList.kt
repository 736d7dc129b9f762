package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * It is serialized under the name "signature_list" rather than the class name.
 */
@Serializable
@SerialName("signature_list")
data class SignatureList(
    val data: SignatureData
) : SignatureSource
