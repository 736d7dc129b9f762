// Stand-in for the messaging service that the SDK core talks to (no server here): keeps each conversation's
// entries, its pre-chat values and user verification token, and the device's push token, in process.
// receive() is how an entry from the service's side (an agent, a bot) arrives.
package com.salesforce.android.smi.core

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.api.auth.UserVerificationToken
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.NetworkError
import com.salesforce.android.smi.network.data.domain.participant.Participant
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

object LocalConversationService {
    private val conversations = ConcurrentHashMap<UUID, LocalConversation>()

    /** The push token the device registered, if any. */
    @Volatile
    var deviceToken: String? = null
        private set

    fun conversation(id: UUID): LocalConversation = conversations.getOrPut(id) { LocalConversation(id) }

    internal fun registerDevice(token: String): Result<String> {
        if (token.isBlank()) {
            return Result.Error(IllegalArgumentException("no device token"))
        }
        deviceToken = token
        return Result.Success(token)
    }

    internal fun deregisterDevice(): Result<Unit> {
        if (deviceToken == null) {
            return Result.Error(IllegalStateException("no device registered"))
        }
        deviceToken = null
        return Result.Success(Unit)
    }
}

class LocalConversation internal constructor(val id: UUID) {
    private val mutableEntries = MutableStateFlow<List<ConversationEntry>>(emptyList())
    val entries: StateFlow<List<ConversationEntry>> = mutableEntries

    /** The pre-chat values the conversation started with; null until it starts. */
    @Volatile
    var preChatValues: Map<String, String>? = null
        internal set

    @Volatile
    var verificationToken: UserVerificationToken? = null
        internal set

    /** An entry from the service's side, or a new payload for one received before (a stream that goes on). */
    fun receive(sender: Participant, payload: EntryPayload, entryId: String = UUID.randomUUID().toString()): ConversationEntry =
        LocalEntry(entryId, System.currentTimeMillis(), sender, ConversationEntryStatus.Received, null, payload)
            .also(::put)

    internal fun put(entry: ConversationEntry) = mutableEntries.update { entries ->
        if (entries.any { it.entryId == entry.entryId }) entries.map { if (it.entryId == entry.entryId) entry else it } else entries + entry
    }
}

data class LocalEntry(
    override val entryId: String,
    override val timestamp: Long,
    override val sender: Participant,
    override val status: ConversationEntryStatus,
    override val error: NetworkError?,
    override val payload: EntryPayload,
) : ConversationEntry
