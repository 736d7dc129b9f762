/*
 * Wraps a DeviceIdentity2 under the serial name "gdis" and writes it as element 0 using
 * AggregateLogSerializer.
 */
package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

@SerialName("gdis")
@Serializable(with = DataWrapperSerializer::class)
data class GdisApplicationObject(val data: DeviceIdentity2) : ReplayChecker {
    /**
     * The !! throws NullPointerException when data was never decoded, so a missing field fails
     * here.
     */
    @Suppress("UNUSED_PARAMETER")
    internal constructor(seen: Int, data: DeviceIdentity2?, marker: Any?) : this(data!!)

    companion object {
        fun write(self: GdisApplicationObject, output: CompositeEncoder, desc: SerialDescriptor) =
            output.encodeSerializableElement(desc, 0, AggregateLogSerializer, self.data)
    }
}
