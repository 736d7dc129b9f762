/*
 * Supplies CustomerMessagesSerializer2 as the KSerializer for MessageList values.
 */
package app.device

import kotlinx.serialization.KSerializer

object MessageListSerializerHolder {

    fun serializer(): KSerializer<MessageList> {
        return CustomerMessagesSerializer2
    }
}
