package com.salesforce.android.smi.ui.internal.screens.form

import com.salesforce.android.smi.ui.ChatFeedEntry

/** What the form screen reaches of the conversation: its entries, and sending a form's answers. */
internal interface FormRouteShared {
    fun getEntryById(id: String): ChatFeedEntry.ConversationEntryModel?

    /** Sends the answers held by the form of [entry]. */
    fun onSendPayload(entry: ChatFeedEntry.ConversationEntryModel)
}
