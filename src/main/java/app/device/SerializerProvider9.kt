/*
 * Exposes EnrollmentDataSerializer2 as the KSerializer used for DeviceToken.
 */
package app.device

import kotlinx.serialization.KSerializer

 object SerializerProvider9{
    val serializer:KSerializer<DeviceToken> get() = EnrollmentDataSerializer2
}
