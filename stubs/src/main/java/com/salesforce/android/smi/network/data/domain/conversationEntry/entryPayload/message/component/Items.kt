// Stand-in for the messaging SDK core's title and link items (not served by any registry).
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component

import android.net.Uri

data class TitleItem(val title: String)

data class LinkItem(val titleItem: TitleItem, val uri: Uri?)
