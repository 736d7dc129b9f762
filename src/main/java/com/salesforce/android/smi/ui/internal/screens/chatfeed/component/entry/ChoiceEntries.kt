package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import com.salesforce.android.smi.ui.internal.common.domain.imageLoader.MessageImage
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.MessageBubble
import com.salesforce.android.smi.ui.internal.theme.SMIDimens

/** Cards to choose one of, side by side; once one is chosen ([entrySelectedId]) it is marked and none can be. */
@Composable
internal fun CarouselEntry(carouselFormat: ChoicesFormat.CarouselFormat, entrySelectedId: String?, onSelection: (OptionItem) -> Unit) {
    Row(
        modifier = Modifier.horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(SMIDimens.Padding.dp8),
    ) {
        carouselFormat.optionItems.forEach { item ->
            Card(modifier = Modifier.width(CARD_WIDTH.dp).clickable(entrySelectedId == null, role = Role.Button) { onSelection(item) }) {
                item.image?.file?.let { MessageImage(it, Modifier.fillMaxWidth().height(CARD_IMAGE_HEIGHT.dp)) }
                Column(Modifier.padding(SMIDimens.Padding.dp12)) {
                    OptionText(item, item.optionId == entrySelectedId)
                    item.subtitle?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
                }
            }
        }
    }
}

/** A list of options in a bubble; once one is chosen ([uniqueId]) it is marked and none can be. */
@Composable
internal fun ListPickerEntry(entryId: String, title: String, items: List<OptionItem>, uniqueId: String?, onSelect: (OptionItem) -> Unit) {
    MessageBubble(isLocal = false, entryId = entryId) {
        Text(title, style = MaterialTheme.typography.bodyMedium)
        items.forEach { item ->
            Row(
                modifier = Modifier.clickable(uniqueId == null, role = Role.RadioButton) { onSelect(item) },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                RadioButton(selected = item.optionId == uniqueId, onClick = null, enabled = uniqueId == null)
                Text(item.title, Modifier.padding(SMIDimens.Padding.dp8), style = MaterialTheme.typography.bodyMedium)
            }
        }
    }
}

/** Buttons under a message for quick answers, until one is given ([reply]). */
@Composable
internal fun QuickRepliesEntry(optionItems: List<OptionItem>, reply: String?, onSelection: (OptionItem) -> Unit) {
    if (reply == null) {
        Row(
            modifier = Modifier.horizontalScroll(rememberScrollState()).padding(start = SMIDimens.Icon.dp32 + SMIDimens.Padding.dp8),
            horizontalArrangement = Arrangement.spacedBy(SMIDimens.Padding.dp8),
        ) {
            optionItems.forEach { item ->
                OutlinedButton(onClick = { onSelection(item) }) { Text(item.title) }
            }
        }
    }
}

@Composable
private fun OptionText(item: OptionItem, selected: Boolean) {
    Text(
        text = if (selected) "✓ ${item.title}" else item.title,
        style = MaterialTheme.typography.titleSmall,
    )
}

private const val CARD_WIDTH = 200
private const val CARD_IMAGE_HEIGHT = 100
