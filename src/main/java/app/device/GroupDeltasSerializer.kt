/*
 * Converts GroupDeltas to and from a three-element structure whose elements, applications, apps
 * and dexApps, are each optional and nullable. Decoding starts every field at null and fills the
 * fields either in one sequential pass or by looping over element indices. It then builds
 * GroupDeltas from whatever was read, so absent elements stay null. Encoding hands the field
 * writing to GroupDeltas' write$Self. apps and dexApps share DeltaAppsSerializer, while
 * applications uses DeltaApplicationsSerializer.
 */
package app.device

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object GroupDeltasSerializer : GeneratedSerializer<GroupDeltas> {
    override val descriptor: SerialDescriptor =
        @Suppress("UNCHECKED_CAST")
        (PluginGeneratedSerialDescriptor("com.belnevio.sse.models.ResponseDelta.GroupDeltas", this, 3).apply {
            // The true flag marks each element as optional, which is why deserialize keeps no bit
            // mask and never reports a missing field.
            addElement("applications", true)
            addElement("apps", true)
            addElement("dexApps", true)
        } as SerialDescriptor)

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
        DeltaApplicationsSerializer.nullable,
        DeltaAppsSerializer.nullable,
        DeltaAppsSerializer.nullable,
    )

    override fun deserialize(decoder: Decoder): GroupDeltas {
        val dec = decoder.beginStructure(descriptor)
        return run {
            var applications: ApplicationDeltas? = null
            var apps: DeltaApps? = null
            var dexApps: DeltaApps? = null
            if (dec.decodeSequentially()) {
                // Sequential mode reads all three elements in descriptor order without asking for
                // indices.
                applications = dec.decodeNullableSerializableElement(descriptor, 0, DeltaApplicationsSerializer, applications)
                apps = dec.decodeNullableSerializableElement(descriptor, 1, DeltaAppsSerializer, apps)
                dexApps = dec.decodeNullableSerializableElement(descriptor, 2, DeltaAppsSerializer, dexApps)
            } else {
                var flag = true
                while (flag) {
                    // Index -1 ends the structure; any index beyond 2 means the input does not
                    // match the descriptor and raises UnknownFieldException.
                    when (val index = dec.decodeElementIndex(descriptor)) {
                        -1 -> flag = false
                        0 -> applications = dec.decodeNullableSerializableElement(descriptor, 0, DeltaApplicationsSerializer, applications)
                        1 -> apps = dec.decodeNullableSerializableElement(descriptor, 1, DeltaAppsSerializer, apps)
                        2 -> dexApps = dec.decodeNullableSerializableElement(descriptor, 2, DeltaAppsSerializer, dexApps)
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            dec.endStructure(descriptor)
            // An empty object yields GroupDeltas(null, null, null).
            GroupDeltas(applications, apps, dexApps)
        }
    }

    override fun serialize(encoder: Encoder, value: GroupDeltas) {
        val enc = encoder.beginStructure(descriptor)
        GroupDeltas.`write$Self`(value, enc, descriptor)
        enc.endStructure(descriptor)
    }
}
