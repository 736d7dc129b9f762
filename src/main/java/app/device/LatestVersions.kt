package app.device

import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

/** The latest root, malware and log-config signature versions the server has. */
@Serializable(with = SigFileVersionsSerializer::class)
data class LatestVersions(
    val latestRootVersion: String,
    val latestMalwareVersion: String,
    val latestLogConfigVersion: String,
) {
    companion object {
        fun write(self: LatestVersions, output: CompositeEncoder, desc: SerialDescriptor) {
            output.encodeStringElement(desc, 0, self.latestRootVersion)
            output.encodeStringElement(desc, 1, self.latestMalwareVersion)
            output.encodeStringElement(desc, 2, self.latestLogConfigVersion)
        }
    }
}
