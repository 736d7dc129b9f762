package com.salesforce.android.smi.ui.internal.common.domain.extensions

import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.semantics.clearAndSetSemantics
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitationContent
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.InlineCitation
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.ui.ChatFeedEntry
import com.salesforce.android.smi.ui.internal.theme.SMIDimens

/** The text of an entry that is read out and copied. */
internal class EntryText(val primaryText: String)

internal val ConversationEntry.displayName: String get() = sender.displayName

/** The message format of a message entry, else null. */
internal val ConversationEntry.messageContent: MessageFormat?
    get() = (payload as? EntryPayload.MessagePayload)?.format

/** The text an entry shows, if it shows any. */
internal val ConversationEntry.rawText: String?
    get() = when (val format = messageContent) {
        is StaticContentFormat.TextFormat -> format.text
        is StaticContentFormat.AttachmentsFormat -> format.text
        is StaticContentFormat.RichLinkFormat -> format.linkItem.titleItem.title
        is ChoicesFormat.QuickRepliesFormat -> format.text
        is ChoicesFormat.DisplayableOptionsFormat -> format.text
        is ChoicesResponseFormat.ChoicesResponseSelectionsFormat -> format.selectedOptions.joinToString { it.title }
        is FormFormat.InputsFormat -> format.message.title
        else -> (payload as? EntryPayload.StreamingTokenPayload)?.text
    }

internal val ConversationEntry.text: EntryText? get() = rawText?.let(::EntryText)

internal val ChatFeedEntry.ConversationEntryModel.text: EntryText? get() = (this as? ConversationEntry)?.text

/** The tint for an icon: none for a bitmap, whose own colours show. */
internal fun Color.tintable(painter: Painter): Color = if (painter is BitmapPainter) Color.Unspecified else this

/** [block] when visible; otherwise the element takes no room and is not read out. */
internal fun Modifier.visible(visible: Boolean, block: () -> Modifier): Modifier =
    then(if (visible) block() else Modifier.size(SMIDimens.zero).clearAndSetSemantics { })

/** The text with a numbered link to its source after each part that cites one, numbered as the footer lists them. */
internal fun CitationContent.insertInlineCitations(text: String): String =
    citations.foldIndexed(text) { index, result, citation ->
        val info = citation.citedInfo as? InlineCitation.CitedInfo.Knowledge
        val at = result.indexOf(citation.text)
        if (info == null || at < 0) result else result.replaceRange(at + citation.text.length, at + citation.text.length, " [${index + 1}](${info.citationUrl})")
    }

internal val String.Companion.EMPTY_STRING: String get() = ""
