package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * versionId is read and written under the key "id". The two version strings default to null when
 * absent.
 */
@Serializable
internal data class VersionInfo(
        @SerialName("id") val versionId: Int,
        var version: String? = null,
        val remoteVersion: String? = null
) {
    /**
     * Example output: "id=3: {version=1.2, remoteVersion=null}".
     */
    override fun toString(): String {
        return ("id=$versionId: {"
                + "version=$version"
                + ", remoteVersion=$remoteVersion"
                + '}')
    }
}
