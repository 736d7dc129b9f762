package com.salesforce.android.smi.ui.internal.screens.chatfeed.component

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.paging.compose.LazyPagingItems
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.ui.ChatFeedEntry
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.EntryFocusState

/**
 * Renders a chat feed entry from the paging source.
 *
 * @param pagingItems The paged chat feed entries.
 * @param onNavigate Callback invoked when the entry requests navigation.
 * @param onRetry Callback invoked when a conversation entry requests retry.
 * @param onSelection Callback invoked when an option is selected.
 * @param entryFocusState Observable focus state for the current entry.
 * @param index The entry index.
 */
@Composable
fun LazyItemScope.ChatFeedEntryItems(
    pagingItems: LazyPagingItems<ChatFeedEntry>,
    onNavigate: (ChatFeedDestination) -> Unit,
    onRetry: (ChatFeedEntry.ConversationEntryModel) -> Unit,
    onSelection: (OptionItem) -> Unit,
    entryFocusState: MutableState<EntryFocusState>,
    index: Int,
) {
    // Indexing LazyPagingItems tells Paging which item was accessed, which can trigger loading
    // nearby pages. Reading by index during composition keeps paging in step with what is shown.
    val item = pagingItems[index]
    // The model is passed to the container, and the default rendering is passed separately as the
    // trailing lambda.
    OverridableEntryContainer(
        item,
    ) {
        ChatFeedEntryContent(
            entry = item,
            onNavigate = onNavigate,
            onRetry = onRetry,
            onSelection = onSelection,
            entryFocusState = entryFocusState,
        )
    }
}
