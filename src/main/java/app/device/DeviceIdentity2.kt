/*
 * Serializable holder for one nullable device identifier, with serialization handled by
 * AggregateLogSerializer.
 */
package app.device

import kotlinx.serialization.Serializable

@Serializable(with = AggregateLogSerializer::class)
data class DeviceIdentity2(val deviceId1: String?) {
    /**
     * The extra Int is discarded and only deviceId1 is kept.
     */
    @Suppress("UNUSED_PARAMETER")
    internal constructor(seen: Int, deviceId1: String?) : this(deviceId1)


    // Textual form keeps the original "Data" label.
    override fun toString(): String = "Data(deviceId1=$deviceId1)"
}
