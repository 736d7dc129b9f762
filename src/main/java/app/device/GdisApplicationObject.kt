package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * "gdis" names this subtype when it is serialized polymorphically as ReplayChecker.
 */
@SerialName("gdis")
@Serializable
data class GdisApplicationObject(val data: DeviceIdentity2) : ReplayChecker
