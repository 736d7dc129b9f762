/*
 * Holds a version id with optional local and remote version strings, and is serialized by
 * ModelVersionSerializer with versionId named "id". writeSelf emits the three fields as elements
 * 0, 1 and 2, and both strings are written as nullable.
 */
package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.StringSerializer

@Serializable(with = ModelVersionSerializer::class)
data class VersionInfo(
        @SerialName("id") val versionId: Int,
        var version: String? = null,
        val remoteVersion: String? = null
) {
    /**
     * For example, VersionInfo(3, "1.0") prints id=3: {version=1.0, remoteVersion=null}.
     */
    override fun toString(): String {
        return ("id=$versionId: {"
                + "version=$version"
                + ", remoteVersion=$remoteVersion"
                + '}')
    }

    /**
     * Takes a seen-fields mask and a marker but passes only the three values on to the primary
     * constructor.
     */
    @Suppress("UNUSED_PARAMETER")
    internal constructor(seen: Int, versionId: Int, version: String?, remoteVersion: String?, marker: Any?) :
        this(versionId, version, remoteVersion)

    companion object {
        fun writeSelf(self: VersionInfo, output: CompositeEncoder, desc: SerialDescriptor) {
            output.encodeIntElement(desc, 0, self.versionId)
            output.encodeNullableSerializableElement(desc, 1, StringSerializer.nullable, self.version)
            output.encodeNullableSerializableElement(desc, 2, StringSerializer.nullable, self.remoteVersion)
        }
    }
}
