package com.salesforce.android.smi.ui.internal

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.NetworkError
import com.salesforce.android.smi.network.data.domain.participant.Participant
import com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType
import com.salesforce.android.smi.ui.ChatFeedEntry

internal sealed interface InternalChatFeedEntry {
    /**
     * A conversation entry as the feed shows it.
     *
     * @param isLastInGroup Whether the next entry is from someone else (or there is none): the last of a group
     * shows the footer and avatar.
     * @param streamedText The text that was streamed before the entry's message arrived, if it was streamed.
     */
    class ComposedEntryModel(
        override val entryId: String,
        override val timestamp: Long,
        override val status: ConversationEntryStatus,
        override val sender: Participant,
        override val error: NetworkError?,
        override val payload: EntryPayload,
        val isLastInGroup: Boolean = true,
        val streamedText: String? = null,
    ) : ChatFeedEntry.ConversationEntryModel(), ConversationEntry, InternalChatFeedEntry {
        constructor(entry: ConversationEntry, isLastInGroup: Boolean = true, streamedText: String? = null) : this(
            entry.entryId, entry.timestamp, entry.status, entry.sender, entry.error, entry.payload, isLastInGroup, streamedText,
        )

        /** Sent by the app's user. */
        val isOutboundEntry: Boolean get() = sender.roleType == ParticipantRoleType.User
    }
}
