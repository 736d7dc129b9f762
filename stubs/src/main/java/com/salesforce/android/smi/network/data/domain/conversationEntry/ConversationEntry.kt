// Stand-in for the messaging SDK core's conversation entry types (not served by any registry): one entry of a
// conversation, as sent or received, with its delivery status.
package com.salesforce.android.smi.network.data.domain.conversationEntry

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.NetworkError
import com.salesforce.android.smi.network.data.domain.participant.Participant

interface ConversationEntry {
    val entryId: String
    val timestamp: Long
    val sender: Participant
    val status: ConversationEntryStatus
    val error: NetworkError?
    val payload: EntryPayload
}

/** Pending while an outbound entry is on its way, then Sent or Error; inbound entries are Received. */
enum class ConversationEntryStatus { Pending, Sent, Received, Error }
