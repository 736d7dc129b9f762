/*
 * Exposes ServerInstructionSetSerializer as the serializer for ServerInstructionSet values.
 */
package app.device

import kotlinx.serialization.KSerializer

public object ServerInstructionSetCompanion {
  public fun serializer(): KSerializer<ServerInstructionSet> = ServerInstructionSetSerializer
}
