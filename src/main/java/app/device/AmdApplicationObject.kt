package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Serializable wrapper around an [AmdData] value. */
@SerialName("android_message_digest")
@Serializable
data class AmdApplicationObject(val data: AmdData) : ReplayChecker
