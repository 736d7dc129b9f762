package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * This serial name is the polymorphic type discriminator, so renaming it breaks decoding of
 * existing payloads.
 */
@SerialName("mobile_risk_model_version_response")
@Serializable
data class MobileRiskModelVersionResponse(
    val data: ModelList
) : PolymorphicBase
