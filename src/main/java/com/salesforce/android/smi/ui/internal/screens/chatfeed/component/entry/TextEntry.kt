/*
 * Draws one chat message as a bubble whose text colour depends on whether the entry is local. When
 * citations are present, markers are inserted into the text and a citation footer follows it. The
 * host's view components get the markdown first, and MarkdownText is the fallback when none is
 * supplied. The bubble's accessibility semantics are set from the optional description before
 * anything is drawn. The previews at the end render outbound, cited inbound, multi-line cited and
 * phone-number messages inside SMITheme.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitationContent
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.InlineCitation
import com.salesforce.android.smi.ui.internal.common.component.LocalViewComponents
import com.salesforce.android.smi.ui.internal.common.domain.extensions.insertInlineCitations
import com.salesforce.android.smi.ui.internal.common.preview.ExcludeFromJacocoGeneratedReport
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.CitationFooter
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.MessageBubble
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding

/**
 * Creates a bubble with a single text label.
 *
 * @param isLocal A [Boolean] value indicating if the entry was generated locally or received from the server.
 * @param entryId A [String] for the identifier of the client entry.
 * @param text The [String] text that should be shown.
 * @param content The [CitationContent] optional citations content for the entry.
 * @param contentDescription The [String] optional description for the content.
 */
@Suppress("MaxLineLength")
@Composable
fun TextEntry(
    isLocal: Boolean,
    entryId: String,
    text: String,
    content: CitationContent? = null,
    contentDescription: String? = null,
) {
    // With a description, the bubble node is labelled with it; with null, the node is marked
    // hidden from accessibility instead. Both branches pass mergeDescendants = false, so child
    // nodes are not merged into the bubble's semantics.
    val contentDescriptionModifier = contentDescription?.let { description ->
        Modifier.semantics(mergeDescendants = false) { this.contentDescription = description }
    } ?: Modifier.semantics(mergeDescendants = false) { hideFromAccessibility() }

    // The handler is read here at the top of the composable and captured below as the footer's
    // link callback.
    val uriHandler = LocalUriHandler.current

    // The semantics modifier is chained onto an empty Modifier, so the bubble gets exactly the
    // description or hide rule chosen above.
    MessageBubble(
        modifier = Modifier.then(contentDescriptionModifier),
        isLocal = isLocal,
        entryId = entryId,
    ) {
        // Both colours come from the branding chat feed settings. For example, isLocal = true
        // gives sentBubbleText, and false gives receivedBubbleText.
        val textColor = if (isLocal) {
            MaterialTheme.branding.chatFeed.sentBubbleText
        } else {
            MaterialTheme.branding.chatFeed.receivedBubbleText
        }

        // The column stacks the message text above the optional footer, both aligned to the start
        // edge.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Only the markdown block sits inside this provider, so text reading LocalTextStyle
            // there gets bodyMedium in the bubble colour. The footer below is outside it and keeps
            // whatever style is already in scope.
            CompositionLocalProvider(
                LocalTextStyle provides MaterialTheme.typography.bodyMedium.copy(
                    color = textColor,
                ),
            ) {
                val components = LocalViewComponents.current
                // If content is null, the raw text is used unchanged; otherwise
                // insertInlineCitations rewrites it from the citation data. This value is computed
                // even when a custom component ends up drawing the text.
                val textWithCitations = content?.insertInlineCitations(text) ?: text
                // The custom component is handed the raw text, while the fallback lambda shows
                // textWithCitations. A host override therefore never sees the inserted citation
                // markers.
                components.MarkdownContent(text) {
                    // Default rendering used when no custom markdown view component is provided
                    MarkdownText(text = textWithCitations, isLocal = isLocal)
                }
            }
            // The comparison with true covers the null chain. Null content or a null or empty
            // citation list all skip the footer, and only a non-empty list shows it.
            if (content?.citations?.isNotEmpty() == true) {
                // The handler's openUri is passed as the footer's callback, so any URI string the
                // footer hands back is opened through the platform URI handler.
                CitationFooter(content, uriHandler::openUri)
            }
        }
    }
}

/**
 * Outbound preview with isLocal = true and no content. It exercises the sent colour with no
 * citation markers and no footer.
 */
@ExcludeFromJacocoGeneratedReport
@Preview(showBackground = true, name = "Text - Outbound")
@Composable
private fun TextBubbleOutboundPreview() {
    // Every preview wraps the entry in SMITheme, because the entry reads its colours and
    // typography from MaterialTheme.
    SMITheme {
        TextEntry(
            isLocal = true,
            entryId = "123456789PreviewTextLocal",
            text = "Testing out a long message from a user to test text size",
        )
    }
}

/**
 * Inbound preview with two citations, so insertInlineCitations runs and the footer is shown below
 * the text.
 */
@ExcludeFromJacocoGeneratedReport
@Preview(showBackground = true, name = "Text - Inbound")
@Composable
private fun TextBubbleInboundPreview() {
    // Both citations carry the same source, chunk, number and offsets, and differ only in their
    // text field.
    SMITheme {
        TextEntry(
            isLocal = false,
            entryId = "123456789PreviewTextOutbound",
            text = "Testing out a long message from a user to test text size",
            content = CitationContent(
                citations = listOf(
                    InlineCitation(
                        text = "Tier 1",
                        citedInfo = InlineCitation.CitedInfo.Knowledge(
                            sourceId = "0ib8c000000LLOGAA4",
                            citationNumber = "1",
                            chunkId = "af4959bcfc0d46c7a9caa5c753da4f5d",
                            citationMode = null,
                            sourceName = null,
                            citationLabel = "Guide.pdf",
                            citationUrl = "https://smi.example/smi/servlet.shepherd/version/download/0683V00000NdWHUQA3",
                            valueType = InlineCitation.CitedValueType.CHUNK,
                            startText = "Tier 2 covers a range of incidents and follow ",
                            endText = "ed closely. Such incidents need to be managed proactively ",
                            startOffset = 557,
                            endOffset = 885,
                        ),
                    ),
                    InlineCitation(
                        text = "Tier 2",
                        citedInfo = InlineCitation.CitedInfo.Knowledge(
                            sourceId = "0ib8c000000LLOGAA4",
                            citationNumber = "1",
                            chunkId = "af4959bcfc0d46c7a9caa5c753da4f5d",
                            citationMode = null,
                            sourceName = null,
                            citationLabel = "Guide.pdf",
                            citationUrl = "https://smi.example/smi/servlet.shepherd/version/download/0683V00000NdWHUQA3",
                            valueType = InlineCitation.CitedValueType.CHUNK,
                            startText = "Tier 2 covers a range of incidents and follow ",
                            endText = "ed closely. Such incidents need to be managed proactively ",
                            startOffset = 557,
                            endOffset = 885,
                        ),
                    ),
                ),
            ),
        )
    }
}

/**
 * Same citations as the inbound preview, but the text holds a newline. The markers and footer are
 * checked against a message that wraps over two lines.
 */
@ExcludeFromJacocoGeneratedReport
@Preview(showBackground = true, name = "Text - Inbound (Multiple Citations)")
@Composable
private fun TextBubbleInboundMultipleCitationsPreview() {
    SMITheme {
        TextEntry(
            isLocal = false,
            entryId = "123456789PreviewTextOutbound",
            text = "Testing out a long message from a user to test text size \nTesting out a long message from a user to test text size",
            content = CitationContent(
                citations = listOf(
                    InlineCitation(
                        text = "Tier 1",
                        citedInfo = InlineCitation.CitedInfo.Knowledge(
                            sourceId = "0ib8c000000LLOGAA4",
                            citationNumber = "1",
                            chunkId = "af4959bcfc0d46c7a9caa5c753da4f5d",
                            citationMode = null,
                            sourceName = null,
                            citationLabel = "Guide.pdf",
                            citationUrl = "https://smi.example/smi/servlet.shepherd/version/download/0683V00000NdWHUQA3",
                            valueType = InlineCitation.CitedValueType.CHUNK,
                            startText = "Tier 2 covers a range of incidents and follow ",
                            endText = "ed closely. Such incidents need to be managed proactively ",
                            startOffset = 557,
                            endOffset = 885,
                        ),
                    ),
                    InlineCitation(
                        text = "Tier 2",
                        citedInfo = InlineCitation.CitedInfo.Knowledge(
                            sourceId = "0ib8c000000LLOGAA4",
                            citationNumber = "1",
                            chunkId = "af4959bcfc0d46c7a9caa5c753da4f5d",
                            citationMode = null,
                            sourceName = null,
                            citationLabel = "Guide.pdf",
                            citationUrl = "https://smi.example/smi/servlet.shepherd/version/download/0683V00000NdWHUQA3",
                            valueType = InlineCitation.CitedValueType.CHUNK,
                            startText = "Tier 2 covers a range of incidents and follow ",
                            endText = "ed closely. Such incidents need to be managed proactively ",
                            startOffset = 557,
                            endOffset = 885,
                        ),
                    ),
                ),
            ),
        )
    }
}

/**
 * Inbound preview with no content, so the raw phone-number text goes straight to the markdown
 * block and no footer appears.
 */
@ExcludeFromJacocoGeneratedReport
@Preview(showBackground = true, name = "Text - Inbound (Phone)")
@Composable
private fun TextBubbleInboundPhoneNumberPreview() {
    SMITheme {
        TextEntry(
            isLocal = false,
            entryId = "123456789",
            text = "Call me at 555-555-5555",
        )
    }
}
