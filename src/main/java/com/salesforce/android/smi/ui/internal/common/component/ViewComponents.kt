package com.salesforce.android.smi.ui.internal.common.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import com.salesforce.android.smi.ui.ChatFeedEntry

/** Views a host may put in place of the chat UI's own; each falls back to [default]. */
interface ViewComponents {
    @Composable
    fun MarkdownContent(text: String, default: @Composable () -> Unit) = default()

    @Composable
    fun EntryContent(entry: ChatFeedEntry?, default: @Composable () -> Unit) = default()
}

val LocalViewComponents = staticCompositionLocalOf<ViewComponents> { object : ViewComponents {} }
