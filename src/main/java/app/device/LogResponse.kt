package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The wire name is "log_response", so renaming the class keeps the format.
 */
@Serializable
@SerialName("log_response")
public data class LogResponse(public val data: TransactionRequest) : ApplicationObject
