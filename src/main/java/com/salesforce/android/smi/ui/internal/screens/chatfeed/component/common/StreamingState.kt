package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.ui.internal.InternalChatFeedEntry
import com.salesforce.android.smi.ui.internal.common.domain.extensions.rawText

/**
 * How a streamed entry shows: its text so far ([streamedText]), the text to read out, and whether the message
 * that ended the stream says something else than was streamed.
 */
internal class StreamingState(
    val visibility: VisibilityState?,
    val streamedText: String,
    val text: String?,
    val wasRevised: Boolean,
) {
    enum class VisibilityState { VISIBLE, HIDDEN, INVALID }
}

/** The streaming state of an entry that is or was streamed; null for any other. */
@Composable
internal fun rememberStreamingState(entry: InternalChatFeedEntry.ComposedEntryModel): StreamingState? =
    remember(entry.payload, entry.streamedText) {
        when (val payload = entry.payload) {
            is EntryPayload.StreamingTokenPayload -> StreamingState(
                visibility = when {
                    !payload.isValid -> StreamingState.VisibilityState.INVALID
                    payload.text.isEmpty() -> StreamingState.VisibilityState.HIDDEN
                    else -> StreamingState.VisibilityState.VISIBLE
                },
                streamedText = payload.text,
                text = payload.text,
                wasRevised = false,
            )
            else -> entry.streamedText?.let { streamed ->
                val text = entry.rawText.orEmpty()
                StreamingState(StreamingState.VisibilityState.VISIBLE, streamed, text, wasRevised = streamed != text)
            }
        }
    }
