/*
 * Hands out LogResponseDataSerializer typed as the serializer for ScreenStateRequest.
 */
package app.device

import kotlinx.serialization.KSerializer

object SerializerProvider3 {
    fun uninstallSerializer(): KSerializer<ScreenStateRequest> = LogResponseDataSerializer
}
