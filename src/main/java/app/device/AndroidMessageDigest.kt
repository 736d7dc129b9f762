/*
 * Holds an app's name, version code and list of hex digest strings, and is serialized by
 * AndroidMessageDigestSerializer. The companion provides the per-element serializers and writes
 * each field by index, so both must keep the order name, versionCode, digests.
 */
package app.device

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

@Serializable(with = AndroidMessageDigestSerializer::class)
data class AndroidMessageDigest(val name: String?,
                                val versionCode: String?,
                                val digests: List<String>,) {
    /**
     * Builds from possibly null input. It ignores seen and marker, throws NullPointerException on
     * a null digest list, and drops null entries, so ["ab", null] becomes ["ab"].
     */
    @Suppress("UNUSED_PARAMETER")
    internal constructor(seen: Int, name: String?, versionCode: String?, digests: List<Digest?>?, marker: Any?) :
        this(name, versionCode, digests!!.filterNotNull())

    companion object {
        // The order nullable, nullable, list must match the indices 0 to 2 that writeSelf uses.
        fun childSerializerArray(): Array<KSerializer<*>> =
            arrayOf(String.serializer().nullable, String.serializer().nullable, ListSerializer(String.serializer()))

        fun writeSelf(self: AndroidMessageDigest, output: CompositeEncoder, desc: SerialDescriptor) {
            output.encodeNullableSerializableElement(desc, 0, String.serializer(), self.name)
            output.encodeNullableSerializableElement(desc, 1, String.serializer(), self.versionCode)
            // Digests are written as non-null, matching the non-nullable field.
            output.encodeSerializableElement(desc, 2, ListSerializer(String.serializer()), self.digests)
        }
    }
}

/** A digest of an APK, in hex. */
typealias Digest = String
