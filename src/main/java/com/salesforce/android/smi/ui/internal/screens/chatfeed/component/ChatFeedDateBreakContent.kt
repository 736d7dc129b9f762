package com.salesforce.android.smi.ui.internal.screens.chatfeed.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.salesforce.android.smi.ui.ChatFeedEntry
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination

/**
 * Renders the date break separator for a chat feed section.
 *
 * @param startHeader The date break model to render.
 */
@Composable
internal fun ChatFeedDateBreakContent(startHeader: ChatFeedEntry.DateBreakModel,) {
    // Date breaks do not navigate, so a remembered no-op handler is passed.
    SyntheticEntryContainer(startHeader, remember<(ChatFeedDestination) -> Unit> { { } })
}
