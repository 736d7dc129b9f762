package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import android.net.Uri
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.ui.ChatFeedEntry
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.domain.imageLoader.MessageImage
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.MessageBubble
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.input.FileIcon
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.branding

/** A link with its title, host and image; a tap on the entry opens it. */
@Composable
internal fun RichLinkEntry(isOutbound: Boolean, entryId: String, title: String, uri: Uri?, image: Uri?) {
    MessageBubble(isLocal = isOutbound, entryId = entryId) {
        image?.let { MessageImage(it, Modifier.fillMaxWidth().height(IMAGE_HEIGHT.dp)) }
        Text(title, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.bodyMedium)
        uri?.host?.let { Text(it, style = MaterialTheme.typography.labelSmall) }
    }
}

/** A message's files: images shown, PDFs by their first page, other files by name; a tap opens the viewer. */
@Composable
internal fun AttachmentEntry(isOutbound: Boolean, entryId: String, attachments: List<FileAsset>, messageContent: String?) {
    MessageBubble(isLocal = isOutbound, entryId = entryId) {
        attachments.forEach { attachment ->
            val file = attachment.file
            if (attachment is FileAsset.GenericAsset || file == null) {
                FileIcon(Modifier.padding(SMIDimens.Padding.dp4), attachment.mimeType, attachment.fileName)
            } else {
                MessageImage(file, Modifier.size(IMAGE_HEIGHT.dp).semantics { contentDescription = attachment.fileName })
            }
        }
        messageContent?.let { Text(it, style = MaterialTheme.typography.bodyMedium) }
    }
}

/** A notice of the conversation, between the entries. */
@Composable
internal fun SystemMessageTextEntry(text: String, contentPadding: PaddingValues) {
    Text(
        text = text,
        modifier = Modifier.fillMaxWidth().padding(contentPadding),
        color = MaterialTheme.branding.chatFeed.timestamp,
        style = MaterialTheme.typography.bodySmall,
        textAlign = TextAlign.Center,
    )
}

/** An entry of a kind this UI does not show. */
@Composable
internal fun UnknownEntry(isOutbound: Boolean) {
    MessageBubble(isLocal = isOutbound, entryId = "") {
        Text(stringResource(R.string.smi_unknown_entry), style = MaterialTheme.typography.bodyMedium)
    }
}

/** Shows that a message is on its way, when the configuration uses progress indicators. */
@Composable
internal fun ProgressIndicatorEntry(model: ChatFeedEntry.ProgressIndicatorModel, useProgressIndicators: Boolean) {
    if (useProgressIndicators) {
        val description = stringResource(R.string.smi_status_sending)
        CircularProgressIndicator(
            modifier = Modifier
                .padding(start = SMIDimens.Icon.dp32 + SMIDimens.Padding.dp16, bottom = SMIDimens.Padding.dp8)
                .size(SMIDimens.Padding.dp16)
                .semantics { contentDescription = description },
            strokeWidth = 2.dp,
        )
    }
}

private const val IMAGE_HEIGHT = 160
