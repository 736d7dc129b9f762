package com.salesforce.android.smi.ui.internal.screens.chatfeed.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.participant.Participant
import com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType
import com.salesforce.android.smi.ui.ChatFeedEntry
import com.salesforce.android.smi.ui.internal.InternalChatFeedEntry
import com.salesforce.android.smi.ui.internal.common.preview.ExcludeFromJacocoGeneratedReport
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.EntryFocusState

internal const val ENTRY_ID = "preview-entry"
internal const val TEXT_MESSAGE_CONTENT = "Hello, how can I help?"
internal val DEFAULT_SENDER = Participant(ParticipantRoleType.Agent, "Agent")

/** One entry of the feed between its neighbours, for previews: the neighbours decide its grouping. */
@ExcludeFromJacocoGeneratedReport
@Composable
internal fun ChatFeedEntry(
    entry: InternalChatFeedEntry.ComposedEntryModel,
    altBackground: Boolean,
    previousEntry: InternalChatFeedEntry.ComposedEntryModel?,
    nextEntry: InternalChatFeedEntry.ComposedEntryModel?,
    recentForm: () -> ChatFeedEntry?,
    onRetry: (ChatFeedEntry.ConversationEntryModel) -> Unit,
    onSelection: (OptionItem) -> Unit,
    onNavigate: (ChatFeedDestination) -> Unit,
) {
    val grouped = InternalChatFeedEntry.ComposedEntryModel(entry, isLastInGroup = nextEntry?.sender != entry.sender)
    EntryContainer(grouped, onNavigate, remember { mutableStateOf(EntryFocusState()) }.value, onRetry, onSelection)
}
