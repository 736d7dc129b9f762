/*
 * Exposes PayloadSerializer as the serializer for EncryptedPayload values.
 */
package app.device

import kotlinx.serialization.KSerializer

public object EncryptedPayloadCompanion {
  public fun serializer(): KSerializer<EncryptedPayload2> = PayloadSerializer
}
