package com.salesforce.android.smi.ui.internal.screens.chatfeed.component

import android.content.ClipData
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.ClipEntry
import androidx.compose.ui.platform.Clipboard
import androidx.compose.ui.text.style.TextAlign
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.ui.ChatFeedEntry
import com.salesforce.android.smi.ui.internal.InternalChatFeedEntry
import com.salesforce.android.smi.ui.internal.common.component.LocalViewComponents
import com.salesforce.android.smi.ui.internal.common.domain.DateUtils
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.EntryFocusState
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.LocalEntryFocusState
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.branding

/** An item of the feed, animated as items come and go, which a host's view components may draw instead. */
@Composable
internal fun LazyItemScope.OverridableEntryContainer(entry: ChatFeedEntry?, default: @Composable () -> Unit) {
    Box(Modifier.animateItem()) {
        LocalViewComponents.current.EntryContent(entry, default)
    }
}

/** Draws an item of the feed by its kind; nothing for one not loaded yet. */
@Composable
internal fun EntryContainer(
    entry: ChatFeedEntry?,
    onNavigate: (ChatFeedDestination) -> Unit,
    entryFocusState: EntryFocusState,
    onRetry: (ChatFeedEntry.ConversationEntryModel) -> Unit,
    onSelection: (OptionItem) -> Unit,
) {
    CompositionLocalProvider(LocalEntryFocusState provides entryFocusState) {
        when (entry) {
            is InternalChatFeedEntry.ComposedEntryModel -> ComposedEntryContainer(entry, onRetry, onNavigate, onSelection)
            null -> Unit
            else -> SyntheticEntryContainer(entry, onNavigate)
        }
    }
}

/** Draws an item the feed adds between entries: a date break. */
@Composable
internal fun SyntheticEntryContainer(entry: ChatFeedEntry, onNavigate: (ChatFeedDestination) -> Unit) {
    if (entry is ChatFeedEntry.DateBreakModel) {
        Text(
            text = DateUtils.timestampToDateFormat(entry.timestamp),
            modifier = Modifier.fillMaxWidth().padding(SMIDimens.Padding.dp8),
            color = MaterialTheme.branding.chatFeed.timestamp,
            style = MaterialTheme.typography.labelMedium,
            textAlign = TextAlign.Center,
        )
    }
}

internal data class BannerResources(val text: String, val backGroundColor: Color, val icon: Painter)

internal suspend fun copyPayloadToClipboard(text: String, clipboard: Clipboard, onDone: () -> Unit) {
    clipboard.setClipEntry(ClipEntry(ClipData.newPlainText(text, text)))
    onDone()
}
