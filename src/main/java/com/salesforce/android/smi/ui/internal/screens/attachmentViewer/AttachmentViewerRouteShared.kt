package com.salesforce.android.smi.ui.internal.screens.attachmentViewer

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import kotlinx.coroutines.flow.Flow

/** What the attachment viewer reaches of the conversation: every attachment, oldest first. */
internal interface AttachmentViewerRouteShared {
    val attachments: Flow<List<FileAsset>>
}
