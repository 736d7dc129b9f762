/*
 * Exposes one accessor that returns the acknowledge message serializer.
 */
package app.device

import kotlinx.serialization.KSerializer

object PayloadSerializers {
    fun serializer(): KSerializer<AcknowledgeInAuthenticateMessage> = AcknowledgeSerializer
}
