package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf

/** The entry that screen readers go back to, such as the one whose form was open; focused once it has been. */
class EntryFocusState(private val entryId: String? = null) {
    var focused by mutableStateOf(false)

    /** True while the entry of [entryId] is still to be focused. */
    @Composable
    internal fun rememberFocusedState(entryId: String): State<Boolean> =
        remember(entryId) { derivedStateOf { entryId == this.entryId && !focused } }
}

internal val LocalEntryFocusState = staticCompositionLocalOf { EntryFocusState() }
