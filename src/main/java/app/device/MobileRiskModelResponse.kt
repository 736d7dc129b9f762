package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name, not the class name, identifies this type in encoded data.
 */
@Serializable
@SerialName("mobile_risk_model_response")
data class MobileRiskModelResponse(
  val data: ModelList,
) : ApplicationObject

/** The ML models the server sends for on-device scoring. */
typealias ScoringPayload = MobileRiskModelResponse
