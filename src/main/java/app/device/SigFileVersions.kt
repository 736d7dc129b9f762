package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * This serial name is the type label when written polymorphically as ApplicationObject.
 */
@Serializable
@SerialName("server_signature_list_version")
data class SigFileVersions(val data: LatestVersions) : ApplicationObject
