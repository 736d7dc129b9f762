// Stand-in for the messaging SDK core's form input types (not served by any registry): one section of a form
// message, holding the user's answer until the form is sent.
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem

sealed interface InputSection {
    val sectionId: String

    /** One question: free text, or one of options when there are any. */
    class SingleInputSection(
        override val sectionId: String,
        val label: String,
        val required: Boolean = false,
        val options: List<OptionItem> = emptyList(),
    ) : InputSection {
        var value: String = ""
    }
}
