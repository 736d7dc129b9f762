/*
 * Hands out LicenseSerializer as the serializer for License values.
 */
package app.device

import kotlinx.serialization.KSerializer

class PayloadSerializerProvider {

  val serializer: KSerializer<License>
    get() = LicenseSerializer
}
