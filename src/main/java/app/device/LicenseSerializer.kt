/*
 * Reads and writes License as a two-field structure: a list of entitlements and a Long expiration
 * date. Decoding either reads both fields in order or loops over whatever field indices the
 * decoder reports. A bit mask records which fields were seen and is passed to License together
 * with the values. Encoding is handed to License's own write method.
 */
package app.device

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object LicenseSerializer : GeneratedSerializer<License> {
    override val descriptor: SerialDescriptor

    init {
        // Index 0 is entitlements and index 1 is expiration_date. The false flag marks each one as
        // not optional.
        val serialDescriptor = PluginGeneratedSerialDescriptor("com.belnevio.sse.models.ServerInstructionSet.License", this, 2)
        serialDescriptor.addElement("entitlements", false)
        serialDescriptor.addElement("expiration_date", false)
        descriptor = serialDescriptor
    }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(License.`$childSerializers`[0] as KSerializer<*>, LongSerializer)

    override fun deserialize(decoder: Decoder): License {
        var struct = true
        var obj: List<*>? = null
        var decode: Long
        val input = decoder.beginStructure(this.descriptor)
        val serializers = License.`$childSerializers`
        var i = 0
        // In sequential mode both fields are read in order with no index lookups. The mask is set
        // to 3, meaning bits 1 and 2 are both set.
        if (input.decodeSequentially()) {
            val entitlements = input.decodeSerializableElement(this.descriptor, 0, serializers[0] as DeserializationStrategy<List<*>?>, null)
            decode = input.decodeLongElement(this.descriptor, 1)
            i = 3
            obj = entitlements
        } else {
            // For example, input that carries only entitlements leaves decode at 0 and the mask at
            // 1.
            decode = 0L
            i = 0
            while (struct) {
                val index = input.decodeElementIndex(this.descriptor)
                if (index == -1) {
                    struct = false
                } else if (index == 0) {
                    // The earlier obj is passed as the previous value, so a repeated entitlements
                    // key decodes with the first result available.
                    obj = input.decodeSerializableElement(this.descriptor, 0, serializers[0] as DeserializationStrategy<List<*>?>, obj)
                    i = (i or 1)
                } else {
                    if (index != 1) {
                        // Any index other than -1, 0 or 1 fails the whole decode.
                        throw UnknownFieldException(index)
                    }
                    decode = input.decodeLongElement(this.descriptor, 1)
                    i = (i or 2)
                }
            }
        }
        input.endStructure(this.descriptor)
        // The mask goes in first so License can tell which fields were actually read. The final
        // argument is null.
        return License(i, obj, decode, null)
    }

    override fun serialize(encoder: Encoder, value: License) {
        val output = encoder.beginStructure(this.descriptor)
        License.`write$Self`(value, output, this.descriptor)
        output.endStructure(this.descriptor)
    }
}
