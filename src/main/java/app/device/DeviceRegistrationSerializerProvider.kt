/*
 * Exposes RegistrationRequestSerializer as the KSerializer for DeviceRegistration values.
 */
package app.device

import kotlinx.serialization.KSerializer

object DeviceRegistrationSerializerProvider {
    fun serializer(): KSerializer<DeviceRegistration> = RegistrationRequestSerializer
}
