package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormResponseFormat
import com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.domain.extensions.messageContent
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.MessageBubble

/** A form to fill in; while [enable]d, a tap on the entry opens it. */
@Composable
internal fun FormMessageEntry(entryId: String, title: String, enable: Boolean) {
    MessageBubble(isLocal = false, entryId = entryId) {
        Text(title, style = MaterialTheme.typography.titleSmall)
        if (enable) {
            Text(stringResource(R.string.smi_form_open), style = MaterialTheme.typography.bodySmall)
        }
    }
}

/** The answers given to a form, or what the service made of them. */
@Composable
internal fun FormResponseEntry(entryId: String, message: ConversationEntry) {
    MessageBubble(isLocal = message.sender.roleType == ParticipantRoleType.User, entryId = entryId) {
        when (val format = message.messageContent) {
            is FormResponseFormat.InputsFormResponseFormat -> format.answers.forEach { (label, answer) ->
                Text("$label: $answer", style = MaterialTheme.typography.bodyMedium)
            }
            is FormResponseFormat.ResultFormResponseFormat -> Text(format.text, style = MaterialTheme.typography.bodyMedium)
            else -> Unit
        }
    }
}
