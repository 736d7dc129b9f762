package app.device

import kotlinx.serialization.KSerializer

/** The serializer of [MessageList], the data of the customer messages. */
object CustomerMessagesSerializer2 : KSerializer<MessageList> by MessageList.serializer()
