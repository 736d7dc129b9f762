package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serialized under the name "request"; data uses SigFileRequestDataSerializer instead of
 * ClientInfo's default serializer.
 */
@Serializable
@SerialName("request")
data class SigFileRequest(
    @Serializable(with = SigFileRequestDataSerializer::class)
    val data: ClientInfo
) : ReplayChecker
