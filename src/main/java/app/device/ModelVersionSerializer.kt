/*
 * Converts VersionInfo to and from a three-field structure: a required Int id and two optional
 * nullable strings, version and remoteVersion. Decoding fills local variables, reading the fields
 * either in fixed order or by reported index, and records which fields arrived in a bit mask. The
 * mask is passed to the VersionInfo constructor. Encoding opens the structure, lets
 * VersionInfo.writeSelf write the fields, then closes it.
 */
package app.device

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Serializer for [VersionInfo] in the form of a plugin-generated serializer; the descriptor
 * keeps the `com.belnevio.sse.models.ModelVersion` serial name.
 */
@OptIn(InternalSerializationApi::class)
object ModelVersionSerializer : GeneratedSerializer<VersionInfo> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.belnevio.sse.models.ModelVersion", ModelVersionSerializer, 3).apply {
            // Element order sets the indexes 0, 1 and 2 that deserialize and childSerializers rely
            // on.
            addElement("id", isOptional = false)
            addElement("version", isOptional = true)
            addElement("remoteVersion", isOptional = true)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(Int.serializer(), String.serializer().nullable, String.serializer().nullable)

    override fun deserialize(decoder: Decoder): VersionInfo {
        val serialDesc = descriptor
        val input = decoder.beginStructure(serialDesc)
        // local0 holds version, local1 holds remoteVersion and local2 holds id.
        var local0: String? = null
        var local1: String? = null
        var local2: Int = 0
        var index = 0
        if (input.decodeSequentially()) {
            local2 = input.decodeIntElement(serialDesc, 0)
            local0 = input.decodeNullableSerializableElement(serialDesc, 1, String.serializer(), null)
            local1 = input.decodeNullableSerializableElement(serialDesc, 2, String.serializer(), null)
            // Sequential mode reads all three elements in order, so every bit is set: 1 or 2 or 4
            // gives 7.
            index = 0x00000007
        } else {
            var readAll = true
            loop@ while (readAll) {
                // Elements may arrive in any order or be left out, and each branch sets its own
                // bit. For example, input with only id and remoteVersion gives mask 1 or 4, which
                // is 5.
                val i = input.decodeElementIndex(serialDesc)
                when (i) {
                    CompositeDecoder.DECODE_DONE -> { readAll = false; break@loop }
                    0 -> { local2 = input.decodeIntElement(serialDesc, 0); index = index or 0x00000001 }
                    1 -> { local0 = input.decodeNullableSerializableElement(serialDesc, 1, String.serializer(), local0); index = index or 0x00000002 }
                    // Passing the current local1 as the previous value lets a repeated element
                    // decode on top of what was read before.
                    2 -> { local1 = input.decodeNullableSerializableElement(serialDesc, 2, String.serializer(), local1); index = index or 0x00000004 }
                    else -> throw UnknownFieldException(i)
                }
            }
        }
        input.endStructure(serialDesc)
        // The mask of seen fields lets the model apply defaults and report missing fields.
        return VersionInfo(index, local2, local0, local1, null)
    }

    override fun serialize(encoder: Encoder, value: VersionInfo) {
        val serialDesc = descriptor
        val output = encoder.beginStructure(serialDesc)
        VersionInfo.writeSelf(value, output, serialDesc)
        output.endStructure(serialDesc)
    }
}
