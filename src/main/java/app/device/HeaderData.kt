/*
 * Pairs anti-replay data with a crypto payload for serialization. The companion's write emits them
 * as elements 0 and 1 with their dedicated serializers, and InnerPayload is another name for the
 * same type.
 */
package app.device

import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

@Serializable
data class HeaderData(
    val antiReplay: AntiReplay2,
    val crypto: CryptoPayload,
) {
    /**
     * The seen bitmask and marker are ignored, and a null antiReplay or crypto throws a
     * NullPointerException through the non-null assertions.
     */
    @Suppress("UNUSED_PARAMETER")
    internal constructor(seen: Int, antiReplay: AntiReplay2?, crypto: CryptoPayload?, marker: Any?) : this(antiReplay!!, crypto!!)

    companion object {
        fun write(self: HeaderData, output: CompositeEncoder, desc: SerialDescriptor) {
            output.encodeSerializableElement(desc, 0, AntiReplaySerializer, self.antiReplay)
            output.encodeSerializableElement(desc, 1, CryptoConfigSerializer, self.crypto)
        }
    }
}

typealias InnerPayload = HeaderData
