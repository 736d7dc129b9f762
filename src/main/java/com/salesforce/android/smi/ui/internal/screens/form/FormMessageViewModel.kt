package com.salesforce.android.smi.ui.internal.screens.form

import androidx.lifecycle.ViewModel
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat
import com.salesforce.android.smi.ui.ChatFeedEntry
import com.salesforce.android.smi.ui.internal.common.domain.extensions.messageContent
import com.salesforce.android.smi.ui.internal.screens.form.components.SectionDirection
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * A form message, one section at a time. Next on the last section sends the answers and closes the form;
 * Leave asks whether to leave, CancelLeave stays.
 */
internal class FormMessageViewModel(
    chatFeedEntry: ChatFeedEntry.ConversationEntryModel,
    private val onSendFormMessage: () -> Unit,
    private val onDismissForm: () -> Unit,
) : ViewModel() {
    private val form = (chatFeedEntry as ConversationEntry).messageContent as FormFormat.InputsFormat
    val formTitle: String = form.message.title

    private val section = MutableStateFlow(0 to form.sections.first())
    val currentSection: StateFlow<Pair<Int, InputSection>> = section

    private val mutableProgress = MutableStateFlow(progressOf(0))
    val progress: StateFlow<Float> = mutableProgress

    private val leaveScreen = MutableStateFlow(false)
    val displayLeaveScreen: StateFlow<Boolean> = leaveScreen

    fun moveSection(direction: SectionDirection) {
        val index = section.value.first
        when (direction) {
            SectionDirection.Next -> if (index == form.sections.lastIndex) {
                onSendFormMessage()
                onDismissForm()
            } else {
                show(index + 1)
            }
            SectionDirection.Previous -> if (index > 0) show(index - 1) else leaveScreen.value = true
            SectionDirection.Leave -> leaveScreen.value = true
            SectionDirection.CancelLeave -> leaveScreen.value = false
        }
    }

    private fun show(index: Int) {
        section.value = index to form.sections[index]
        mutableProgress.value = progressOf(index)
    }

    private fun progressOf(index: Int) = (index + 1f) / form.sections.size
}
