package com.salesforce.android.smi.ui.internal.common.preview

import com.salesforce.android.smi.core.LocalEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.data.domain.participant.Participant
import com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType
import com.salesforce.android.smi.network.data.domain.prechat.FormField
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceList
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListField
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListValue
import com.salesforce.android.smi.ui.internal.common.domain.DateUtils

/** Sample data for the previews. */
@ExcludeFromJacocoGeneratedReport
internal object PreviewTestData {
    val preChatField = PreChatField("Subject", PreChatField.Labels("Subject"), isRequired = true, maxLength = 40)

    val choiceListField = ChoiceListField(
        "Topic", PreChatField.Labels("Topic"), false, ChoiceList(listOf(ChoiceListValue("Account"), ChoiceListValue("Payments"))),
    )

    val TestFormFields: List<FormField> = listOf(preChatField, choiceListField)

    val entryList: List<ConversationEntry> = listOf("Hi there", "How can I help?").mapIndexed { index, text ->
        LocalEntry(
            "preview-$index", DateUtils.DEVICE_TIME + index, Participant(ParticipantRoleType.Agent, "Agent"),
            ConversationEntryStatus.Received, null, EntryPayload.MessagePayload(StaticContentFormat.TextFormat(text)),
        )
    }
}
