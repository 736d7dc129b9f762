package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Serialized under the name "unregister". */
@Serializable
@SerialName("unregister")
internal class UnregisterEvent : ReplayChecker
