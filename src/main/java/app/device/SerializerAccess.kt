/*
 * Exposes RegistrationRequestSerializer2 as the KSerializer for RegistrationRequest; the
 * constructor is private.
 */
package app.device

import kotlinx.serialization.KSerializer

class SerializerAccess private constructor() {
    fun serializer(): KSerializer<RegistrationRequest> {
        return RegistrationRequestSerializer2
    }
}
