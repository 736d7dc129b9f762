package com.salesforce.android.smi.ui

import com.salesforce.android.smi.network.data.domain.participant.Participant

/** One item of the chat feed: an entry of the conversation, or one the feed adds between them. */
sealed class ChatFeedEntry {
    abstract val timestamp: Long

    /** The key of the item in the feed. */
    abstract val key: String

    abstract class ConversationEntryModel : ChatFeedEntry() {
        abstract val entryId: String
        abstract val sender: Participant
        override val key get() = entryId
    }

    /** The start of a day's entries. */
    class DateBreakModel(override val timestamp: Long) : ChatFeedEntry() {
        override val key get() = "date-$timestamp"
    }

    /** Shown while a message is on its way. */
    class ProgressIndicatorModel(override val timestamp: Long) : ChatFeedEntry() {
        override val key get() = "progress"
    }
}
