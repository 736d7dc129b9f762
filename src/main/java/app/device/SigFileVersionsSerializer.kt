/*
 * kotlinx.serialization serializer for LatestVersions with three required string fields.
 * deserialize and serialize delegate to deserializeData and serializeData. Decoding reads the
 * fields either in fixed order or by index. Encoding opens a structure, lets LatestVersions.write
 * emit the fields, then closes it.
 */
package app.device

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

internal object SigFileVersionsSerializer : GeneratedSerializer<LatestVersions> {
    /**
     * The order in which elements are added sets indices 0, 1 and 2, which deserializeData uses to
     * pick the target variable.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.belnevio.sse.models.SigFileVersions.Data",
        this,
        3
    ).apply {
        addElement("latest_root_version", isOptional = false)
        addElement("latest_malware_version", isOptional = false)
        addElement("latest_log_config_version", isOptional = false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer,
        StringSerializer,
        StringSerializer
    )

    override fun deserialize(decoder: Decoder): LatestVersions =
        deserializeData(decoder)

    override fun serialize(encoder: Encoder, value: LatestVersions) {
        serializeData(encoder, value)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    internal fun deserializeData(decoder: Decoder): LatestVersions {
        var rootVal: String? = null
        var maliciousVal: String? = null
        var configVal: String? = null
        var processed = 0
        val descriptor = this.descriptor
        val dd = decoder.beginStructure(descriptor)
        // When the format reports sequential decoding, all three strings are read in index order
        // without asking for indices.
        if (dd.decodeSequentially()) {
            rootVal = dd.decodeStringElement(descriptor, 0)
            maliciousVal = dd.decodeStringElement(descriptor, 1)
            configVal = dd.decodeStringElement(descriptor, 2)
            processed = 7
        } else {
            while (true) {
                // An index of -1 means no more elements. Otherwise fields may arrive in any order,
                // and a repeated field overwrites the earlier value.
                val index = dd.decodeElementIndex(descriptor)
                if (index == -1) {
                    break
                }
                // An index outside 0..2 throws UnknownFieldException.
                when (index) {
                    0 -> {
                        rootVal = dd.decodeStringElement(descriptor, 0)
                        processed = processed or 1
                    }
                    1 -> {
                        maliciousVal = dd.decodeStringElement(descriptor, 1)
                        processed = processed or 2
                    }
                    2 -> {
                        configVal = dd.decodeStringElement(descriptor, 2)
                        processed = processed or 4
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // endStructure must run before building the result so the decoder finishes the object.
        dd.endStructure(descriptor)
        // A field absent from the input leaves its variable null, and the !! then throws
        // NullPointerException. For example, input lacking latest_malware_version fails here.
        return LatestVersions(
            rootVal!!,
            maliciousVal!!,
            configVal!!
        )
    }

    internal fun serializeData(encoder: Encoder, value: LatestVersions) {
        val descriptor = this.descriptor
        val cc = encoder.beginStructure(descriptor)
        // LatestVersions.write writes the fields into the composite encoder opened above.
        // endStructure must follow it.
        LatestVersions.write(
            value,
            cc,
            descriptor
        )
        cc.endStructure(descriptor)
    }
}
