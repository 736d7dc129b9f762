package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * This serial name is the type label when written polymorphically as ApplicationObject.
 */
@Serializable(with = DataEnvelopeSerializer::class)
@SerialName("server_signature_list_version")
data class SigFileVersions(val data: LatestVersions) : ApplicationObject

/** The server's latest signature versions, kept as the remote versions. */
typealias RemoteRulesPayload = SigFileVersions

typealias SigVersionDataEnvelopeSerializer = DataEnvelopeSerializer
