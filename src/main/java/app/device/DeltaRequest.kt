package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Written under the name "request_delta"; data uses DeltaDataSerializer instead of a generated
 * serializer.
 */
@Serializable
@SerialName("request_delta")
data class DeltaRequest (
    @Serializable(with = DeltaDataSerializer::class)
    val data: VersionedData
): ReplayChecker
