// Stand-in for the messaging SDK core's entry payloads (not served by any registry).
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat

sealed interface EntryPayload {
    /** A message; reply is what answered it (the chosen option's id, or the entry id of a form's response). */
    data class MessagePayload(val format: MessageFormat, val reply: String? = null) : EntryPayload

    /** A message still being streamed: the text so far, or an invalid stream. */
    data class StreamingTokenPayload(val text: String, val isValid: Boolean = true) : EntryPayload

    data object RoutingResultPayload : EntryPayload

    data object RoutingWorkResultPayload : EntryPayload

    data object UnknownEntryPayload : EntryPayload
}

/** Why an outbound entry failed: a request that failed (sending again may work), or refused for good. */
sealed interface NetworkError {
    data class RequestError(val reason: String) : NetworkError

    data object ExpectationFailedError : NetworkError
}
