// Stand-in for the messaging SDK core's choice option (not served by any registry).
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset

data class OptionItem(
    val optionId: String,
    val title: String,
    val subtitle: String? = null,
    val image: FileAsset.ImageAsset? = null,
)
