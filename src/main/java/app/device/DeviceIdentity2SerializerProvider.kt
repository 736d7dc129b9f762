/*
 * Exposes AggregateLogSerializer as the KSerializer for DeviceIdentity2 values.
 */
package app.device

import kotlinx.serialization.KSerializer

object DeviceIdentity2SerializerProvider {
    fun serializer(): KSerializer<DeviceIdentity2> = AggregateLogSerializer
}
