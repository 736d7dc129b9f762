package com.salesforce.android.smi.ui.internal.screens.prechat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.salesforce.android.smi.core.PreChatValuesProvider
import com.salesforce.android.smi.network.data.domain.prechat.FormField
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** ConversationStart: the form that starts the conversation; SubmissionReceipt: what was submitted, read-only. */
internal enum class PreChatViewMode { ConversationStart, SubmissionReceipt }

/**
 * The pre-chat form: the conversation's pre-chat fields, filled in first by the app's provider where it knows
 * them. Submitting validates every field; with none in error the fields start the conversation.
 */
internal class PreChatViewModel(
    private val shared: PreChatRouteShared,
    viewMode: PreChatViewMode,
    preChatFieldValueProvider: PreChatValuesProvider?,
    private val onSubmitted: () -> Unit,
) : ViewModel() {
    val viewMode: StateFlow<PreChatViewMode> = MutableStateFlow(viewMode)
    private val fields = MutableStateFlow(shared.preChatFields)
    val visibleFields: StateFlow<List<FormField>> = fields

    private val showErrors = MutableStateFlow(false)
    val displayValidationErrors: StateFlow<Boolean> = showErrors

    init {
        if (preChatFieldValueProvider != null && viewMode == PreChatViewMode.ConversationStart) {
            viewModelScope.launch {
                val known = fields.value.filterIsInstance<PreChatField>().filter { it.userInput.isEmpty() }
                preChatFieldValueProvider.setValues(known)
                fields.value = fields.value.toList()
            }
        }
    }

    /** Checks every field; from then on the form shows the errors. */
    fun validate() {
        fields.value.filterIsInstance<PreChatField>().forEach { it.errorType = it.validate() }
        showErrors.value = true
    }

    fun submit() {
        if (fields.value.any { it.validate() != PreChatErrorType.None }) {
            return
        }
        viewModelScope.launch {
            if (viewMode.value == PreChatViewMode.SubmissionReceipt || shared.submitPreChatFields(fields.value)) {
                onSubmitted()
            }
        }
    }
}
