package com.salesforce.android.smi.ui.internal.screens.chatfeed.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.ui.ChatFeedEntry
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.EntryFocusState

/**
 * Renders a chat feed entry with its associated interaction callbacks.
 *
 * @param entry The chat feed entry to render.
 * @param onNavigate Callback invoked when the entry requests navigation.
 * @param onRetry Callback invoked when a conversation entry requests retry.
 * @param onSelection Callback invoked when an option is selected.
 * @param entryFocusState Observable focus state for the current entry.
 */
@Composable
internal fun ChatFeedEntryContent(
    entry: ChatFeedEntry?,
    onNavigate: (ChatFeedDestination) -> Unit,
    onRetry: (ChatFeedEntry.ConversationEntryModel) -> Unit,
    onSelection: (OptionItem) -> Unit,
    entryFocusState: MutableState<EntryFocusState>,
) {
    // Reading entryFocusState.value here subscribes this composable to focus changes, so it
    // recomposes when focus changes. EntryContainer gets only the current value, not the state
    // holder.
    EntryContainer(
        entry,
        onNavigate,
        entryFocusState.value,
        onRetry,
        onSelection,
    )
}
