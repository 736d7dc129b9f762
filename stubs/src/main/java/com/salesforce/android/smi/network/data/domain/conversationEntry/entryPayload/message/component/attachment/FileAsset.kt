// Stand-in for the messaging SDK core's attachment type (not served by any registry): a file of a message.
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment

import android.net.Uri
import java.util.UUID

sealed interface FileAsset {
    val id: String
    val fileName: String
    val mimeType: String
    val file: Uri?

    data class ImageAsset(
        override val fileName: String,
        override val mimeType: String,
        override val file: Uri? = null,
        override val id: String = UUID.randomUUID().toString(),
    ) : FileAsset

    data class PdfAsset(
        override val fileName: String,
        override val mimeType: String = "application/pdf",
        override val file: Uri? = null,
        override val id: String = UUID.randomUUID().toString(),
    ) : FileAsset

    data class GenericAsset(
        override val fileName: String,
        override val mimeType: String,
        override val file: Uri? = null,
        override val id: String = UUID.randomUUID().toString(),
    ) : FileAsset
}
