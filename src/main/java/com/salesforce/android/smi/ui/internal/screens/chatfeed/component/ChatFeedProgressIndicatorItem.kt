package com.salesforce.android.smi.ui.internal.screens.chatfeed.component

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.salesforce.android.smi.ui.ChatFeedEntry

/**
 * Displays a progress-indicator entry within the chat feed container.
 *
 * @param progressIndicator The progress indicator model to render.
 * @param useProgressIndicators Whether progress indicators should be displayed.
 */
@Composable
fun LazyItemScope.ChatFeedProgressIndicatorItem(
    progressIndicator: ChatFeedEntry.ProgressIndicatorModel,
    useProgressIndicators: Boolean,
) {
    // The default content is passed as a lambda, so it is composed only if the container calls it.
    OverridableEntryContainer(
        progressIndicator,
    ) {
        // The same model given to the container is rendered here, so the container and the default
        // content always see the same entry.
        ChatFeedProgressIndicatorContent(
            progressIndicator = progressIndicator,
            useProgressIndicators = useProgressIndicators,
        )
    }
}
