/*
 * Exposes EnrollmentDataSerializer as the serializer for DeviceTokenData values.
 */
package app.device

import kotlinx.serialization.KSerializer

public object DeviceTokenCompanion {
  public fun serializer(): KSerializer<DeviceTokenData> = EnrollmentDataSerializer
}
