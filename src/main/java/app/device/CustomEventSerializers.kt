/*
 * Exposes CustomEventSerializer as the KSerializer for CustomEvent through serializer().
 */
package app.device

import kotlinx.serialization.KSerializer

object CustomEventSerializers {
    fun serializer(): KSerializer<CustomEvent> = CustomEventSerializer
}
