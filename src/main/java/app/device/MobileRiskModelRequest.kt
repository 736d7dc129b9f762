/*
 * Serializable request wrapping a ModelPayload, emitted under the serial name
 * mobile_risk_model_request.
 */
package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("mobile_risk_model_request")
internal data class MobileRiskModelRequest(val data: ModelPayload) : ReplayChecker {

    internal companion object
}
