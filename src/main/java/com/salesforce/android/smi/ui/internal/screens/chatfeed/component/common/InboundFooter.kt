/*
 * Renders the small footer line under an inbound chat message: the sender name, a separator and a
 * formatted time, plus a separator and a revised label that fades in when the message was revised.
 * InboundFooter formats the timestamp once and passes that same string to both the visible text
 * and the row's accessibility description. FooterRow is the shared horizontal container that
 * merges its children into one semantics node. FooterText gives every piece the same small
 * typography and colour.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.animation.Animations
import com.salesforce.android.smi.ui.internal.common.domain.DateUtils
import com.salesforce.android.smi.ui.internal.common.domain.extensions.visible
import com.salesforce.android.smi.ui.internal.common.preview.ExcludeFromJacocoGeneratedReport
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding

@Composable
internal fun InboundFooter(
    name: String,
    timestamp: Long,
    visible: Boolean = true,
    wasRevised: Boolean = false,
    color: Color = MaterialTheme.branding.chatFeed.timestamp,
) {
    // Formatted once so the time shown on screen and the time in the spoken description are always
    // the same string.
    val formattedTime = DateUtils.timestampToTimeFormat(timestamp)
    FooterRow(
        modifier = Modifier.visible(visible) {
            Modifier.padding(
                start = SMIDimens.Icon.dp32 + SMIDimens.Padding.dp8,
            )
        },
        // Single accessibility description for the whole row
        contentDescription = if (wasRevised) {
            "$formattedTime ${stringResource(R.string.smi_streaming_revised)}"
        } else {
            // The sender name is left out of the description; when wasRevised is true, the revised
            // string is appended after a space, giving the formatted time followed by the revised
            // label.
            formattedTime
        },
    ) {
        FooterText(text = name, color = color)
        FooterText(text = stringResource(R.string.smi_misc_separator), color = color)
        FooterText(text = formattedTime, color = color)

        // Only the revised part animates: it fades in when wasRevised becomes true, and
        // ExitTransition.None removes it at once when it becomes false.
        AnimatedVisibility(
            visible = wasRevised,
            enter = Animations.fadeIn(500, 1000),
            exit = ExitTransition.None,
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(SMIDimens.Padding.dp4, Alignment.Start),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                FooterText(text = stringResource(R.string.smi_misc_separator), color = color)
                FooterText(text = stringResource(R.string.smi_streaming_revised), color = color)
            }
        }
    }
}

@Composable
internal fun FooterRow(
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    content: @Composable RowScope.() -> Unit,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .semantics(mergeDescendants = true) {
                // The description is set only when one is given, so a null argument leaves the
                // merged node with just the text of its children.
                if (contentDescription != null) {
                    this.contentDescription = contentDescription
                }
            },
        horizontalArrangement = Arrangement.spacedBy(SMIDimens.Padding.dp4, Alignment.Start),
        verticalAlignment = Alignment.CenterVertically,
        content = content,
    )
}

@Composable
private fun FooterText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.branding.chatFeed.timestamp,
) {
    // Every footer piece uses bodySmall, so the name, separators, time and revised label share one
    // text size.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        style = MaterialTheme.typography.bodySmall,
    )
}

@ExcludeFromJacocoGeneratedReport
@Composable
@Preview(
    name = "Text",
    showBackground = true,
)
private fun InboundFooterPreview() {
    SMITheme {
        // Uses the current clock, so the time shown in the preview changes each time it renders.
        InboundFooter(name = "Agent", timestamp = System.currentTimeMillis())
    }
}

@ExcludeFromJacocoGeneratedReport
@Composable
@Preview(
    name = "Revised",
    showBackground = true,
)
private fun InboundFooterRevisedPreview() {
    SMITheme {
        InboundFooter(name = "Agent", timestamp = System.currentTimeMillis(), wasRevised = true)
    }
}
