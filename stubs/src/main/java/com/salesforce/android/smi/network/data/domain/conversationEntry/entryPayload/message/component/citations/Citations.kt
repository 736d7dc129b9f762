// Stand-in for the messaging SDK core's citation types (not served by any registry): the sources a message cites.
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations

data class CitationContent(val citations: List<InlineCitation>)

/** text is the part of the message that cites the source. */
data class InlineCitation(val text: String, val citedInfo: CitedInfo) {
    sealed interface CitedInfo {
        data class Knowledge(
            val sourceId: String,
            val citationNumber: String,
            val chunkId: String,
            val citationMode: String?,
            val sourceName: String?,
            val citationLabel: String,
            val citationUrl: String,
            val valueType: CitedValueType,
            val startText: String,
            val endText: String,
            val startOffset: Int,
            val endOffset: Int,
        ) : CitedInfo
    }

    enum class CitedValueType { CHUNK }
}
