/*
 * Serializable pair of SDK settings and license info with a custom serializer; writeSelf writes
 * settings as element 0, then license as element 1, of the given descriptor.
 */
package app.device

import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

@Serializable(with = ServerInstructionSetDataSerializer::class)
data class DeviceConfig(
    val settings: SdkSettings,
    val license: LicenseInfo,
) {
    /**
     * The text uses the name Data, not DeviceConfig.
     */
    override fun toString(): String = "Data(settings=$settings, license=$license)"

    @Suppress("UNUSED_PARAMETER")
    internal constructor(seen: Int, settings: SdkSettings?, license: License?, marker: Any?) : this(settings!!, license!!)

    companion object {
        fun writeSelf(self: DeviceConfig, output: CompositeEncoder, desc: SerialDescriptor) {
            output.encodeSerializableElement(desc, 0, SettingsSerializer, self.settings)
            output.encodeSerializableElement(desc, 1, LicenseSerializer, self.license)
        }
    }
}
