package com.salesforce.android.smi.ui.internal.screens.chatfeed.component

import androidx.compose.runtime.Composable
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.ui.internal.InternalChatFeedEntry
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.StreamingState

/**
 * Renders the payload of a composed chat feed entry for its current streaming state.
 *
 * @param entry The composed internal chat feed entry.
 * @param streamedEntryModel The current streaming state for the entry.
 * @param onSelection Callback invoked when an option is selected.
 */
@Composable
internal fun ComposedEntryAnimatedContent(
    entry: InternalChatFeedEntry.ComposedEntryModel,
    streamedEntryModel: StreamingState,
    onSelection: (OptionItem) -> Unit,
) {
    // The streaming state is passed on unchanged. This wrapper adds no state or animation of its
    // own.
    RenderPayloadType(entry, streamedEntryModel, onSelection)
}
