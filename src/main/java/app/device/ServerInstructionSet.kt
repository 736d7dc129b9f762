/*
 * Wraps a DeviceConfig as an application object, serialized by its own serializer under the name
 * server_instruction_set.
 */
package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = ServerInstructionSetSerializer::class)
@SerialName("server_instruction_set")
data class ServerInstructionSet(val data: DeviceConfig) : ApplicationObject
