/*
 * Customizes how a Compose markdown renderer turns three kinds of markdown nodes into
 * AnnotatedString text, and makes phone numbers and email addresses clickable. The annotator's
 * paragraph branch calls the UriHandler overload of appendPhoneAndEmail. That overload, like the
 * AnnotatorSettings overload, forwards to the listener overload, which runs Android Linkify and
 * adds a URL link annotation for each match. A recursive child search finds an image's link
 * destination.
 */
package com.salesforce.android.smi.ui.internal.common.markdown

import android.text.SpannableString
import android.text.style.URLSpan
import android.text.util.Linkify
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.core.text.util.LinkifyCompat
import com.mikepenz.markdown.annotator.AnnotatorSettings
import com.mikepenz.markdown.model.MarkdownAnnotator
import com.mikepenz.markdown.model.MarkdownTypography
import com.mikepenz.markdown.model.markdownAnnotator
import com.mikepenz.markdown.utils.getUnescapedTextInNode
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import org.intellij.markdown.IElementType
import org.intellij.markdown.MarkdownElementTypes
import org.intellij.markdown.MarkdownTokenTypes
import org.intellij.markdown.ast.ASTNode

/**
 * Returning true from annotate marks the node as handled, so the library's default handling is
 * skipped. Returning false lets the default output follow.
 */
@Composable
internal fun internalMarkdownAnnotator(
    typography: MarkdownTypography,
    handler: UriHandler = LocalUriHandler.current,
): MarkdownAnnotator = markdownAnnotator(
    annotate = annotate@{ content: String, child: ASTNode ->
        when (child.type) {
            // Each line break token becomes a literal newline.
            MarkdownTokenTypes.EOL -> {
                append('\n')
                return@annotate true
            }

            // Link annotations are added first. Returning false then lets the default handling
            // append the paragraph text itself.
            MarkdownElementTypes.PARAGRAPH -> {
                appendPhoneAndEmail(content, child, typography.textLink, handler)
                return@annotate false
            }

            // The paragraph style sets a line height equal to the numeric value of
            // SMIDimens.Size.dp256, applied as sp. This leaves vertical room for the inline image.
            MarkdownElementTypes.IMAGE -> {
                withStyle(
                    ParagraphStyle(
                        lineHeight = TextUnit(SMIDimens.Size.dp256.value, TextUnitType.Sp),
                    ),
                ) {
                    // If the image has no link destination, the style block ends with nothing
                    // appended. The image node is still consumed on the following return.
                    val linkDestinationNode =
                        child.findChildOfTypeRecursive(MarkdownElementTypes.LINK_DESTINATION)
                            ?: return@withStyle true

                    // The image URL travels as the alternate text of an inline-content placeholder
                    // under this fixed id.
                    appendInlineContent(
                        id = "MARKDOWN_IMAGE_URL",
                        alternateText = linkDestinationNode.getUnescapedTextInNode(content),
                    )
                }
                return@annotate true
            }

            else -> {}
        }
        // Every other node type falls through to default handling.
        return@annotate false
    },
)

/**
 * Add phone and email links to this [AnnotatedString].
 *
 * @param node Only this [ASTNode] and its children will be read.
 */
internal fun AnnotatedString.Builder.appendPhoneAndEmail(
    content: String,
    node: ASTNode,
    annotatorSettings: AnnotatorSettings,
) {
    // Takes both the link style and the click listener from the annotator settings.
    appendPhoneAndEmail(
        content = content,
        node = node,
        style = annotatorSettings.linkTextSpanStyle,
        linkInteractionListener = annotatorSettings.linkInteractionListener,
    )
}

/**
 * Add phone and email links to this [AnnotatedString].
 *
 * @param node Only this [ASTNode] and its children will be read.
 */
internal fun AnnotatedString.Builder.appendPhoneAndEmail(
    content: String,
    node: ASTNode,
    style: TextLinkStyles,
    uriHandler: UriHandler,
) {
    // The listener opens only LinkAnnotation.Url targets through the UriHandler. Any other
    // annotation type is ignored.
    appendPhoneAndEmail(
        content = content,
        node = node,
        style = style,
        linkInteractionListener = {
            (it as? LinkAnnotation.Url)?.let { url -> uriHandler.openUri(url.url) }
        },
    )
}

/**
 * Add phone and email links to this [AnnotatedString].
 *
 * @param node Only this [ASTNode] and its children will be read.
 */
internal fun AnnotatedString.Builder.appendPhoneAndEmail(
    content: String,
    node: ASTNode,
    style: TextLinkStyles,
    linkInteractionListener: LinkInteractionListener?,
) {
    // Only this node's unescaped text is scanned. Offsets of the links found refer to this
    // normalized string.
    val textToLinkify = node.getUnescapedTextInNode(content)
    // Collapses any run of two or more whitespace characters into one space. For example, "Call\n
    // me" becomes "Call me", so a match is not split by line wrapping.
    val textToLinkifyNormalized = Regex("\\s{2,}").replace(textToLinkify, " ")
    val textSpannable = SpannableString.valueOf(textToLinkifyNormalized)
    // Linkify attaches a URLSpan to each email address and phone number it detects. The span's URL
    // carries a mailto: or tel: scheme.
    LinkifyCompat.addLinks(textSpannable, Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS)
    // Reads the URLSpans back over the whole string, which yields an empty array when nothing
    // matched.
    val spannedString = textSpannable.getSpans(0, textSpannable.length, URLSpan::class.java)

    spannedString.forEach { span ->
        val start = textSpannable.getSpanStart(span).coerceIn(0, textSpannable.length)
        val end = textSpannable.getSpanEnd(span).coerceIn(start, textSpannable.length)
        val url = span.url
        addLink(
            LinkAnnotation.Url(url, style, linkInteractionListener),
            start,
            end,
        )
    }
}

/**
 * Depth-first, pre-order search that returns the first node of the given type. A matching child
 * wins before its own subtree is searched. A node with no children yields null.
 */
private fun ASTNode.findChildOfTypeRecursive(type: IElementType): ASTNode? = children.firstNotNullOfOrNull { child ->
        if (child.type == type) {
            return@firstNotNullOfOrNull child
        } else {
            return@firstNotNullOfOrNull child.findChildOfTypeRecursive(type)
        }
    }
