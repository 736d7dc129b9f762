package app.device

import com.belnevio.MLScoringLog
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Polymorphic encoding writes "aggregate_log" as the type discriminator, so renaming changes the
 * output that readers must match.
 */
@Serializable
@SerialName("aggregate_log")
internal data class LogsApplicationObject(
    val data: JsonObject,
    val transactionId: String?,
    val checkedAt: String?,
    val sdkVersion: String,
    val iaId3: String?,
    val logCollectionTime: Float,
    val mobileRiskResults: MLScoringLog?,
) : ReplayChecker
