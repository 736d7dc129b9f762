package com.salesforce.android.smi.ui.internal.screens.prechat

import com.salesforce.android.smi.network.data.domain.prechat.FormField

/** The pre-chat state that outlives the pre-chat screen: the fields, and whether they were submitted. */
internal interface PreChatRouteShared {
    enum class PreChatSubmissionStatus { Unsubmitted, Submitted }

    val preChatFields: List<FormField>

    /** Starts the conversation with the fields; false when that failed. */
    suspend fun submitPreChatFields(fields: List<FormField>): Boolean

    fun updatePreChatSubmissionStatus(status: PreChatSubmissionStatus)
}
