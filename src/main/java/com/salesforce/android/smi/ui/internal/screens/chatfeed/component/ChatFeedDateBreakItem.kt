package com.salesforce.android.smi.ui.internal.screens.chatfeed.component

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.salesforce.android.smi.ui.ChatFeedEntry

/**
 * Renders a date-break heading for a chat feed entry group.
 *
 * @param startHeader The date-break model to render.
 */
@Composable
fun LazyItemScope.ChatFeedDateBreakItem(startHeader: ChatFeedEntry.DateBreakModel,) {
    // Date breaks take no callbacks, so only the model reaches both the container and the default
    // content.
    OverridableEntryContainer(
        startHeader,
    ) {
        ChatFeedDateBreakContent(startHeader = startHeader)
    }
}
