// Stand-in for the messaging SDK core's conversation client (not served by any registry): sends a conversation's
// entries and reads them back, as kept by LocalConversationService (see CoreClient).
package com.salesforce.android.smi.core

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.NetworkError
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat
import com.salesforce.android.smi.network.data.domain.participant.Participant
import com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType
import com.salesforce.android.smi.network.data.domain.prechat.FormField
import kotlinx.coroutines.flow.StateFlow
import java.util.UUID

class ConversationClient internal constructor(
    private val core: CoreClient,
    private val conversation: LocalConversation,
) {
    val conversationEntries: StateFlow<List<ConversationEntry>> get() = conversation.entries

    /** Whether the conversation has started, with its pre-chat values. */
    val isStarted: Boolean get() = conversation.preChatValues != null

    fun preChatFields(): List<FormField> = core.configuration.preChatFields()

    /** Starts the conversation with the pre-chat fields the user filled in. */
    suspend fun submitPreChatFields(fields: List<FormField>): Result<Unit> = core.start(conversation, fields)

    /** Sends a message; inReplyTo is the entry whose choices or form it answers. */
    suspend fun sendMessage(format: MessageFormat, inReplyTo: String? = null): Result<ConversationEntry> {
        val entry = LocalEntry(
            UUID.randomUUID().toString(), System.currentTimeMillis(),
            Participant(ParticipantRoleType.User, ""), ConversationEntryStatus.Pending, null,
            EntryPayload.MessagePayload(format),
        )
        conversation.put(entry)
        return deliver(entry, inReplyTo)
    }

    /** Sends a failed outbound entry again. */
    suspend fun retry(entryId: String): Result<ConversationEntry> {
        val entry = conversation.entries.value.find { it.entryId == entryId } as? LocalEntry
        if (entry?.status != ConversationEntryStatus.Error) {
            return Result.Error(IllegalArgumentException("no failed entry $entryId"))
        }
        return deliver(entry.copy(status = ConversationEntryStatus.Pending, error = null).also(conversation::put), null)
    }

    private suspend fun deliver(entry: LocalEntry, inReplyTo: String?): Result<ConversationEntry> {
        val answered = inReplyTo?.let { id -> conversation.entries.value.find { it.entryId == id } as? LocalEntry }
        val question = answered?.payload as? EntryPayload.MessagePayload
        val started = if (core.isConnected()) core.start(conversation, emptyList()) else null
        val error = when {
            started == null -> NetworkError.RequestError("no connection")
            started is Result.Error -> NetworkError.RequestError(started.exception.message.orEmpty())
            inReplyTo != null && (question == null || question.reply != null) -> NetworkError.ExpectationFailedError
            else -> null
        }
        val sent = entry.copy(
            status = if (error == null) ConversationEntryStatus.Sent else ConversationEntryStatus.Error,
            error = error,
        )
        conversation.put(sent)
        if (error != null) {
            return Result.Error(IllegalStateException(error.toString()))
        }
        if (answered != null && question != null) {
            val format = (entry.payload as EntryPayload.MessagePayload).format
            val reply = (format as? ChoicesResponseFormat.ChoicesResponseSelectionsFormat)
                ?.selectedOptions?.firstOrNull()?.optionId ?: entry.entryId
            conversation.put(answered.copy(payload = question.copy(reply = reply)))
        }
        return Result.Success(sent)
    }
}
