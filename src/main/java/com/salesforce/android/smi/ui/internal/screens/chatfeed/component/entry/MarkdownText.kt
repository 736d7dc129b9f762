package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import com.mikepenz.markdown.compose.Markdown
import com.mikepenz.markdown.model.DefaultMarkdownColors
import com.mikepenz.markdown.model.DefaultMarkdownTypography
import com.salesforce.android.smi.ui.internal.common.domain.imageLoader.MarkdownImageTransformer
import com.salesforce.android.smi.ui.internal.common.markdown.internalMarkdownAnnotator

/** A message's markdown in the current text style, with linked phone numbers, e-mail addresses and images. */
@Composable
internal fun MarkdownText(text: String, isLocal: Boolean) {
    val style = LocalTextStyle.current
    val heading = style.copy(fontWeight = FontWeight.Bold)
    val link = TextLinkStyles(
        SpanStyle(
            color = if (isLocal) style.color else MaterialTheme.colorScheme.primary,
            textDecoration = TextDecoration.Underline,
        ),
    )
    val typography = DefaultMarkdownTypography(
        h1 = heading, h2 = heading, h3 = heading, h4 = heading, h5 = heading, h6 = heading,
        text = style, code = style, inlineCode = style, quote = style, paragraph = style,
        ordered = style, bullet = style, list = style, textLink = link, table = style,
    )
    Markdown(
        content = text,
        colors = DefaultMarkdownColors(style.color, Color.Transparent, Color.Transparent, style.color, Color.Transparent),
        typography = typography,
        imageTransformer = MarkdownImageTransformer,
        annotator = internalMarkdownAnnotator(typography),
    )
}
