package com.salesforce.android.smi.ui.internal.screens.chatfeed.component

import androidx.compose.runtime.Composable
import com.salesforce.android.smi.ui.ChatFeedEntry
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.ProgressIndicatorEntry

/**
 * Displays a progress indicator in the chat feed.
 *
 * This composable presents a progress indicator entry with the provided model.
 *
 * @param progressIndicator The progress indicator model to display.
 * @param useProgressIndicators Whether progress indicators should be rendered.
 */
@Composable
internal fun ChatFeedProgressIndicatorContent(
    progressIndicator: ChatFeedEntry.ProgressIndicatorModel,
    useProgressIndicators: Boolean,
) {
    // The flag is passed on rather than checked here, so ProgressIndicatorEntry is called even
    // when useProgressIndicators is false.
    ProgressIndicatorEntry(progressIndicator, useProgressIndicators)
}
