package com.salesforce.android.smi.ui.internal.navigation

import kotlinx.serialization.Serializable

/** Where the chat UI goes: its screens, and two moves (Start, PopBackStack). */
sealed interface ChatFeedDestination {
    /** Back to the start of the conversation: the feed, with nothing behind it. */
    class Start : ChatFeedDestination

    data object PopBackStack : ChatFeedDestination

    /** The feed, scrolled to an entry when one is named. */
    @Serializable
    data class ChatFeed(val scrollToEntryId: String? = null) : ChatFeedDestination

    @Serializable
    data class PreChat(val mode: PreChatMode) : ChatFeedDestination {
        enum class PreChatMode { ConversationStart, SubmissionReceipt }
    }

    /** The form of an inbound form message. */
    @Serializable
    data class Form(val entryId: String) : ChatFeedDestination

    @Serializable
    data class AttachmentViewer(val attachmentId: String?) : ChatFeedDestination

    /** The conversation's options: message search. */
    @Serializable
    data object Options : ChatFeedDestination
}
