package app.device

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/** The ML models of a server model response. */
@Serializable
data class ModelList(val models: List<MLModel>)

typealias PolymorphicBase = ApplicationObject

/** The serializer of the ML model request. */
internal object MobileRiskRequestSerializer : KSerializer<MobileRiskModelRequest> by MobileRiskModelRequest.serializer()

/** The serializer of the ML model response. */
object MobileRiskResponseSerializer : KSerializer<MobileRiskModelResponse> by MobileRiskModelResponse.serializer()

typealias LogSerializer = MLScoringLogSerializer
