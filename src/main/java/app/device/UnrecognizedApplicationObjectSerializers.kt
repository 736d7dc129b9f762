/*
 * Exposes ObjectArrayElementSerializer as the kotlinx serializer for UnrecognizedApplicationObject
 * values.
 */
package app.device

import kotlinx.serialization.KSerializer

object UnrecognizedApplicationObjectSerializers {
    fun serializer(): KSerializer<UnrecognizedApplicationObject> = ObjectArrayElementSerializer
}
