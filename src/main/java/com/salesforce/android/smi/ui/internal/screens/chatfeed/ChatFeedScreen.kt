package com.salesforce.android.smi.ui.internal.screens.chatfeed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey
import com.salesforce.android.smi.ui.ChatFeedEntry
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.SMIGlobalState
import com.salesforce.android.smi.ui.internal.common.component.ScreenScaffold
import com.salesforce.android.smi.ui.internal.common.domain.NetworkIndicatorManager
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.ChatFeedDateBreakItem
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.ChatFeedEntryItems
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.ChatFeedProgressIndicatorItem
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.ServiceUnavailableBanner
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.EntryFocusState
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.input.ChatInput
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.icons

/** The conversation's feed with the text input under it; it opens scrolled to [scrollToEntryId] or the newest. */
@Composable
internal fun ChatFeedRoute(globalState: SMIGlobalState, shared: ChatFeedViewModel, scrollToEntryId: String?) {
    val items = shared.feed.collectAsLazyPagingItems()
    val entryFocusState = remember { mutableStateOf(EntryFocusState(scrollToEntryId)) }
    val networkIndicatorState by NetworkIndicatorManager.rememberNetworkIndicatorState()
    // The entry a screen opens from is the one screen readers come back to.
    val onNavigate: (ChatFeedDestination) -> Unit = { destination ->
        if (destination is ChatFeedDestination.Form) {
            entryFocusState.value = EntryFocusState(destination.entryId)
        }
        globalState.navigate(destination)
    }
    ScreenScaffold(
        titleRes = R.string.smi_chat_feed_title,
        onBack = globalState.onExit,
        leadingIcon = MaterialTheme.icons.arrowBack,
        backgroundColor = MaterialTheme.colorScheme.background,
        actions = {
            IconButton(onClick = { globalState.navigate(ChatFeedDestination.Options) }) {
                Icon(Icons.Default.Search, contentDescription = stringResource(R.string.smi_search_placeholder_text))
            }
        },
    ) { _ ->
        Column(Modifier.fillMaxSize()) {
            ServiceUnavailableBanner(networkIndicatorState, isWithinBusinessHours = true)
            val listState = rememberLazyListState()
            LazyColumn(modifier = Modifier.weight(1f), state = listState, contentPadding = PaddingValues(SMIDimens.Padding.dp8)) {
                items(count = items.itemCount, key = items.itemKey { it.key }) { index ->
                    when (val item = items.peek(index)) {
                        is ChatFeedEntry.DateBreakModel -> ChatFeedDateBreakItem(item)
                        is ChatFeedEntry.ProgressIndicatorModel ->
                            ChatFeedProgressIndicatorItem(item, shared.configuration.useProgressIndicators)
                        else -> ChatFeedEntryItems(items, onNavigate, shared::retry, shared::select, entryFocusState, index)
                    }
                }
            }
            val openedOnEntry = remember { mutableStateOf(false) }
            LaunchedEffect(items.itemCount) {
                val target = if (openedOnEntry.value) -1 else items.itemSnapshotList.indexOfFirst { it?.key == scrollToEntryId }
                if (items.itemCount > 0) {
                    listState.scrollToItem(if (target >= 0) target else items.itemCount - 1)
                    if (target >= 0) openedOnEntry.value = true
                }
            }
            ChatInput(onSend = shared::send)
        }
    }
}
