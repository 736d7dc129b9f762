// Stand-in for the messaging SDK core's message formats (not served by any registry): what a message holds.
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.LinkItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.TitleItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitationContent
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem

sealed interface MessageFormat

sealed interface StaticContentFormat : MessageFormat {
    data class TextFormat(val text: String, val citationContent: CitationContent? = null) : StaticContentFormat

    data class RichLinkFormat(val linkItem: LinkItem, val image: FileAsset.ImageAsset? = null) : StaticContentFormat

    data class AttachmentsFormat(val attachments: List<FileAsset>, val text: String? = null) : StaticContentFormat
}

/** Options to choose one of; the choice is sent back as a ChoicesResponseSelectionsFormat. */
sealed interface ChoicesFormat : MessageFormat {
    val optionItems: List<OptionItem>

    data class QuickRepliesFormat(val text: String, override val optionItems: List<OptionItem>) : ChoicesFormat

    data class DisplayableOptionsFormat(val text: String, override val optionItems: List<OptionItem>) : ChoicesFormat

    data class CarouselFormat(override val optionItems: List<OptionItem>) : ChoicesFormat
}

sealed interface ChoicesResponseFormat : MessageFormat {
    data class ChoicesResponseSelectionsFormat(val selectedOptions: List<OptionItem>) : ChoicesResponseFormat
}

sealed interface FormFormat : MessageFormat {
    data class InputsFormat(val message: TitleItem, val sections: List<InputSection>) : FormFormat
}

sealed interface FormResponseFormat : MessageFormat {
    /** The answers to a form, by section label. */
    data class InputsFormResponseFormat(val formEntryId: String, val answers: Map<String, String>) : FormResponseFormat

    /** What the service made of a form's answers. */
    data class ResultFormResponseFormat(val formEntryId: String, val text: String) : FormResponseFormat
}
