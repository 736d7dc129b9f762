package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.NetworkError
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitationContent
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.InlineCitation
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.domain.DateUtils
import com.salesforce.android.smi.ui.internal.common.domain.extensions.visible
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.branding

/** The bubble of an entry: the accent colour for the user's own, the surface colour for received ones. */
@Composable
internal fun MessageBubble(modifier: Modifier = Modifier, isLocal: Boolean, entryId: String, content: @Composable () -> Unit) {
    val chatFeed = MaterialTheme.branding.chatFeed
    // The user's own bubbles sit at the end of the row, received ones at its start.
    Box(Modifier.fillMaxWidth(), contentAlignment = if (isLocal) Alignment.CenterEnd else Alignment.CenterStart) {
        Surface(
            modifier = modifier.widthIn(max = BUBBLE_MAX_WIDTH.dp).testTag(entryId),
            shape = RoundedCornerShape(SMIDimens.Padding.dp16),
            color = if (isLocal) chatFeed.sentBubbleBackground else chatFeed.receivedBubbleBackground,
            contentColor = if (isLocal) chatFeed.sentBubbleText else chatFeed.receivedBubbleText,
        ) {
            Column(Modifier.padding(horizontal = SMIDimens.Padding.dp12, vertical = SMIDimens.Padding.dp8)) {
                content()
            }
        }
    }
}

private const val BUBBLE_MAX_WIDTH = 280

/** Under the user's own entries: when it was sent, or that it is on its way or failed. */
@Composable
internal fun OutboundFooter(
    deliveryStatus: ConversationEntryStatus,
    timestamp: Long,
    entryError: NetworkError?,
    showFooter: Boolean,
) {
    // A failed entry always says so, even inside a group.
    val failed = deliveryStatus == ConversationEntryStatus.Error
    val text = when {
        deliveryStatus == ConversationEntryStatus.Pending -> stringResource(R.string.smi_status_sending)
        entryError is NetworkError.ExpectationFailedError -> stringResource(R.string.smi_status_refused)
        failed -> stringResource(R.string.smi_status_failed)
        else -> stringResource(R.string.smi_status_sent, DateUtils.timestampToTimeFormat(timestamp))
    }
    Text(
        text = text,
        modifier = Modifier.fillMaxWidth().visible(showFooter || failed) { Modifier },
        color = if (failed) MaterialTheme.colorScheme.error else MaterialTheme.branding.chatFeed.timestamp,
        style = MaterialTheme.typography.bodySmall,
        textAlign = TextAlign.End,
    )
}

/** The sources a message cites, numbered as the text refers to them; a tap opens one. */
@Composable
internal fun CitationFooter(content: CitationContent, onOpenUrl: (String) -> Unit) {
    Column(Modifier.padding(top = SMIDimens.Padding.dp8)) {
        content.citations.forEachIndexed { index, citation ->
            val info = citation.citedInfo as? InlineCitation.CitedInfo.Knowledge ?: return@forEachIndexed
            Text(
                text = "[${index + 1}] ${info.citationLabel}",
                modifier = Modifier.clickable { onOpenUrl(info.citationUrl) },
                style = MaterialTheme.typography.labelMedium,
            )
        }
    }
}
