/*
 * Returns CustomerMessagesGetSerializer as the serializer for CustomerMessagesGet through a
 * serializer() function.
 */
package app.device

import kotlinx.serialization.KSerializer

internal object SerializerCompanion {
    fun serializer(): KSerializer<CustomerMessagesGet> = CustomerMessagesGetSerializer
}
