/*
 * Converts DeviceConfig to and from a structure with two fields, "settings" and "license", each
 * handled by its own serializer. Decoding reads the fields either in fixed order or by index,
 * records which ones arrived in a bitmask, and passes that mask with the values to the
 * DeviceConfig constructor. Encoding hands the field writing to DeviceConfig.writeSelf between
 * beginStructure and endStructure.
 */
package app.device

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
* Serializer for ServerInstructionSet.Data.
*/
@OptIn(InternalSerializationApi::class)
object ServerInstructionSetDataSerializer : GeneratedSerializer<DeviceConfig> {
    /**
     * The order of the elements sets their indices: settings is 0 and license is 1, matching
     * childSerializers and the decode branches.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.belnevio.sse.models.ServerInstructionSet.Data",
        this,
        2,
    ).apply {
        addElement("settings", false)
        addElement("license", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(SettingsSerializer, LicenseSerializer)
    }

    override fun deserialize(decoder: Decoder): DeviceConfig {
        val descriptor = this.descriptor
        val decoderComposite = decoder.beginStructure(descriptor)
        var settings: Any? = null
        var license: Any? = null
        // Bit 0 marks "settings" as read, bit 1 marks "license" as read
        var seenFields = 0
        // In sequential mode the decoder supplies every element in declared order, so both fields
        // are read directly and the mask becomes 3, with both bits set.
        if (decoderComposite.decodeSequentially()) {
            settings = decoderComposite.decodeSerializableElement(descriptor, 0, SettingsSerializer, null)
            license = decoderComposite.decodeSerializableElement(descriptor, 1, LicenseSerializer, null)
            seenFields = 3
        } else {
            var reading = true
            while (reading) {
                // An index of -1 ends the structure. A field absent from the input stays null with
                // its bit clear; for example, input with only license gives a mask of 2.
                val index = decoderComposite.decodeElementIndex(descriptor)
                when (index) {
                    -1 -> reading = false
                    0 -> {
                        // The earlier value is passed in as the previous value, so a repeated key
                        // is decoded against the result already read.
                        settings = decoderComposite.decodeSerializableElement(descriptor, 0, SettingsSerializer, settings)
                        seenFields = seenFields or 1
                    }
                    1 -> {
                        license = decoderComposite.decodeSerializableElement(descriptor, 1, LicenseSerializer, license)
                        seenFields = seenFields or 2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        decoderComposite.endStructure(descriptor)
        return DeviceConfig(seenFields, settings as SdkSettings?, license as License?, null)
    }

    override fun serialize(encoder: Encoder, value: DeviceConfig) {
        val descriptor = this.descriptor
        val encoderComposite = encoder.beginStructure(descriptor)
        DeviceConfig.writeSelf(value, encoderComposite, descriptor)
        encoderComposite.endStructure(descriptor)
    }
}
