/*
 * Exposes UpdateInauthenticateEnrollmentSerializer as the KSerializer for
 * UpdateInAuthenticateEnrollment.
 */
package app.device

import kotlinx.serialization.KSerializer

object EventSerializers {
    fun serializer(): KSerializer<UpdateInAuthenticateEnrollment> {
        return UpdateInauthenticateEnrollmentSerializer
    }
}
