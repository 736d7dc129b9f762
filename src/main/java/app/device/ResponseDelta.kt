package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Uses the serial name "response_delta" when encoded polymorphically as ApplicationObject.
 */
@Serializable
@SerialName("response_delta")
internal data class ResponseDelta(
    val data: ModelUpdate
) : ApplicationObject
