package com.salesforce.android.smi.ui.internal.screens.options

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.SMIGlobalState
import com.salesforce.android.smi.ui.internal.common.component.ScreenScaffold
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination
import com.salesforce.android.smi.ui.internal.screens.chatfeed.ChatFeedViewModel
import com.salesforce.android.smi.ui.internal.screens.options.components.SearchPanel
import com.salesforce.android.smi.ui.internal.theme.branding
import com.salesforce.android.smi.ui.internal.theme.icons

/** The conversation's options: search its messages; a result opens the feed at that message. */
@Composable
internal fun OptionsRoute(globalState: SMIGlobalState, shared: ChatFeedViewModel) {
    var query by rememberSaveable { mutableStateOf("") }
    val recentQueries by shared.recentQueries.collectAsStateWithLifecycle()
    val entries by shared.entries.collectAsStateWithLifecycle()
    ScreenScaffold(
        titleRes = R.string.smi_chat_feed_title,
        onBack = { globalState.navigate(ChatFeedDestination.PopBackStack) },
        leadingIcon = MaterialTheme.icons.arrowBack,
        backgroundColor = MaterialTheme.branding.options.participantClientMenuBackground,
    ) { _ ->
        SearchPanel(
            recentQueries = recentQueries,
            searchQuery = query,
            searchResults = remember(query, entries) { shared.search(query) },
            onQueryChanged = { query = it },
            onRemoveRecentQuery = shared::removeRecentQuery,
            onSelectSearchResult = {
                shared.addRecentQuery(query.trim())
                globalState.navigate(ChatFeedDestination.ChatFeed(it.entryId))
            },
            inactiveSearchContent = {},
        )
    }
}
