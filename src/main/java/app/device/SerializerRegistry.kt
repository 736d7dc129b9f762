/*
 * Exposes ServerInstructionSetDataSerializer, cast to a DeviceConfig serializer, as the
 * serializer; construction is private.
 */
package app.device

import kotlinx.serialization.KSerializer

class SerializerRegistry private constructor() {
    val serializer: KSerializer<DeviceConfig>
        get() = ServerInstructionSetDataSerializer as KSerializer<DeviceConfig>
}
