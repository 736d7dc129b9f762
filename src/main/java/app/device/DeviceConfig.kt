package app.device

import kotlinx.serialization.Serializable

@Serializable
internal data class DeviceConfig(
    val settings: SdkSettings,
    val license: LicenseInfo,
) {
    /**
     * Prints under the name Data, so logs show Data(...), not DeviceConfig.
     */
    override fun toString(): String = "Data(settings=$settings, license=$license)"

    companion object
}
