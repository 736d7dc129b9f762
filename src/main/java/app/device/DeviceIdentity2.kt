package app.device

import kotlinx.serialization.Serializable

/**
 * toString is written by hand, so its text stays the same if the class is renamed.
 */
@Serializable
data class DeviceIdentity2(val deviceId1: String?) {

    // Textual form keeps the original "Data" label.
    override fun toString(): String = "Data(deviceId1=$deviceId1)"
}
