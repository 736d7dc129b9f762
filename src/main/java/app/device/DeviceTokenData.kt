package app.device

import kotlinx.serialization.Serializable

@Serializable
data class DeviceTokenData(
    val deviceToken: String
) {
    /**
     * Replaces the generated data class string with a fixed "Data" label.
     */
    override fun toString(): String = "Data(deviceToken=$deviceToken)"
}
