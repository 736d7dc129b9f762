package com.salesforce.android.smi.ui.internal.screens.attachmentViewer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/** The conversation's attachments, opened at the one of [startAttachmentId] (the first when it is not there). */
internal class AttachmentViewerViewModel(startAttachmentId: String?, attachments: Flow<List<FileAsset>>) : ViewModel() {
    val attachmentsList: StateFlow<List<FileAsset>> = attachments.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val initialIndex: StateFlow<Int> = attachmentsList
        .map { list -> list.indexOfFirst { it.id == startAttachmentId }.coerceAtLeast(0) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, 0)
}
