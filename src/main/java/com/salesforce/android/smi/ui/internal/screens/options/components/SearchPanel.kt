/*
 * Builds the message-search panel for a conversation with Compose and a Material3 SearchBar.
 * SearchPanel keeps only the expanded flag locally. The query text is owned by the caller: it
 * arrives as searchQuery, and every edit leaves through onQueryChanged, so new text and results
 * appear only after the caller passes them back in. When expanded, SearchContent shows one of
 * three views, chosen from whether the query is blank and whether the lists are empty: a
 * placeholder, the recent queries, or the results. One FocusRequester is shared between the input
 * field and the recent-query rows so that picking a recent query returns focus to the input.
 */
package com.salesforce.android.smi.ui.internal.screens.options.components

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SearchBar
import androidx.compose.material3.SearchBarDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.ui.ChatFeedEntry
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.InternalChatFeedEntry
import com.salesforce.android.smi.ui.internal.common.component.ParticipantAvatar
import com.salesforce.android.smi.ui.internal.common.component.LocalViewComponents
import com.salesforce.android.smi.ui.internal.common.domain.extensions.EMPTY_STRING
import com.salesforce.android.smi.ui.internal.common.domain.extensions.displayName
import com.salesforce.android.smi.ui.internal.common.domain.extensions.rawText
import com.salesforce.android.smi.ui.internal.common.domain.extensions.tintable
import com.salesforce.android.smi.ui.internal.common.preview.ExcludeFromJacocoGeneratedReport
import com.salesforce.android.smi.ui.internal.common.preview.PreviewTestData
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.InboundFooter
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.getBranding
import com.salesforce.android.smi.ui.internal.theme.getIcons

/**
 * Displays a search panel for message search within the conversation.
 * The experience consists of a search bar that stays within the bounds of the view unless activated which then
 * causes a search view to overlay a portion of the conversation.
 *
 * @param recentQueries List of recent search queries
 * @param searchResults List of search results
 * @param inactiveSearchContent Content to display when the search panel is not active and below the search field.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun SearchPanel(
    modifier: Modifier = Modifier,
    recentQueries: List<String>,
    searchQuery: String,
    searchResults: List<ChatFeedEntry.ConversationEntryModel>,
    onQueryChanged: (String) -> Unit,
    onRemoveRecentQuery: (Int) -> Unit,
    onSelectSearchResult: (ChatFeedEntry.ConversationEntryModel) -> Unit,
    searchActive: Boolean = false,
    inactiveSearchContent: @Composable () -> Unit,
) {
    // Branding colors are read on every composition, so a theme change recolors the bar without
    // any extra state.
    val searchBarBackground = MaterialTheme.getBranding().options.messageSearch.inputBackground

    // Alpha is forced to 1f so the text, cursor and icons stay fully opaque even if the branded
    // color carries transparency; the placeholder color below gets the same treatment.
    val searchInputBar = MaterialTheme.getBranding().options.messageSearch.inputBar
        .copy(alpha = 1f)

    val searchInputPlaceholder = MaterialTheme.getBranding().options.messageSearch.inputPlaceholder
        .copy(alpha = 1f)

    // remember has no key, so searchActive only seeds the initial value; passing a different
    // searchActive later does not expand or collapse an already composed panel.
    var isSearchActive by remember { mutableStateOf(searchActive) }
    // Created once and handed to both SearchInputField and RecentQueries, so a tap in the recent
    // list can move focus to the input field composed elsewhere in the tree.
    val focusRequester = remember { FocusRequester() }

    Column(
        verticalArrangement = Arrangement.spacedBy(SMIDimens.Padding.dp12),
        horizontalAlignment = Alignment.Start,
        modifier = modifier,
    ) {
        // The same callback is given to the SearchBar and to its input field, so expanding or
        // collapsing from either path updates the single isSearchActive state.
        val onSearchActiveChanged: (Boolean) -> Unit = {
            isSearchActive = it
        }
        val searchBarColors = SearchBarDefaults.colors(
            containerColor = searchBarBackground,
        )
        val inputFieldColors = SearchBarDefaults.inputFieldColors(
            focusedTextColor = searchInputBar,
            unfocusedTextColor = searchInputBar,
            cursorColor = searchInputBar,
            focusedLeadingIconColor = searchInputBar,
            unfocusedLeadingIconColor = searchInputBar,
            focusedTrailingIconColor = searchInputBar,
            unfocusedTrailingIconColor = searchInputBar,
            focusedPlaceholderColor = searchInputPlaceholder,
            unfocusedPlaceholderColor = searchInputPlaceholder,
        )
        // The horizontal inset is 12dp while collapsed and zero while expanded, so the expanded
        // search view spans the full width and overlays the content below.
        SearchBar(
            inputField = {
                SearchInputField(
                    searchQuery = searchQuery,
                    onQueryChanged = onQueryChanged,
                    isActive = isSearchActive,
                    onSearchActiveChanged = onSearchActiveChanged,
                    inputFieldColors = inputFieldColors,
                    focusRequester = focusRequester,
                )
            },
            expanded = isSearchActive,
            onExpandedChange = onSearchActiveChanged,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = if (!isSearchActive) SMIDimens.Padding.dp12 else SMIDimens.zero),
            shape = SearchBarDefaults.inputFieldShape,
            colors = searchBarColors,
            tonalElevation = SearchBarDefaults.TonalElevation,
            shadowElevation = SearchBarDefaults.ShadowElevation,
            windowInsets = SearchBarDefaults.windowInsets,
        ) {
            // This trailing content is composed only while the bar is expanded.
            SearchContent(
                searchQuery = searchQuery,
                recentQueries = recentQueries,
                onQueryChanged = onQueryChanged,
                onRemoveRecentQuery = onRemoveRecentQuery,
                searchResults = searchResults,
                onSelectSearchResult = onSelectSearchResult,
                focusRequester = focusRequester,
            )
        }
        // Add inactive search content and make background fill the screen
        if (!isSearchActive) {
            // fillMaxSize inside the Column takes the height left under the bar, so the menu
            // background still covers the screen when inactiveSearchContent is short.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.getBranding().options.participantClientMenuBackground)
                    .padding(horizontal = SMIDimens.Padding.dp12),
            ) {
                inactiveSearchContent()
            }
        }
    }
}

/**
 * Binds the caller-owned query and the panel's expanded state to the Material3 input field. The
 * field itself stores no text, so typing has no visible effect unless the caller updates
 * searchQuery from onQueryChanged.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun SearchInputField(
    searchQuery: String,
    onQueryChanged: (String) -> Unit,
    isActive: Boolean,
    onSearchActiveChanged: (Boolean) -> Unit,
    inputFieldColors: TextFieldColors,
    focusRequester: FocusRequester,
) {
    SearchBarDefaults.InputField(
        query = searchQuery,
        onQueryChange = onQueryChanged,
        expanded = isActive,
        onExpandedChange = onSearchActiveChanged,
        modifier = Modifier
            .focusRequester(focusRequester)
            .focusable(),
        // Clear button is only shown while the search is active
        trailingIcon = isActive.takeIf { it }?.let {
            // takeIf returns null when inactive, so the trailingIcon slot receives null and no
            // clear button is composed.
            @Composable {
                // Clearing reports an empty string rather than editing local text; once the caller
                // passes it back, the blank query makes SearchContent show recents or the empty
                // placeholder.
                IconButton(onClick = { onQueryChanged(String.EMPTY_STRING) }) {
                    Icon(imageVector = Icons.Default.Close, contentDescription = null)
                }
            }
        },
        onSearch = {},
        enabled = true,
        placeholder = {
            Text(text = stringResource(R.string.smi_search_placeholder_text))
        },
        leadingIcon = {
            Icon(imageVector = Icons.Default.Search, contentDescription = null)
        },
        colors = inputFieldColors,
        interactionSource = null,
    )
}

/**
 * Picks what the expanded bar shows. The blank-query check comes first, so results are ignored
 * whenever the query is blank, including whitespace only. For example, a query of "  " with no
 * recents shows the nothing-entered placeholder. A query of "abc" with an empty result list shows
 * the no-results placeholder, and "abc" with results shows the list.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ColumnScope.SearchContent(
    searchQuery: String,
    recentQueries: List<String>,
    onQueryChanged: (String) -> Unit,
    onRemoveRecentQuery: (Int) -> Unit,
    searchResults: List<ChatFeedEntry.ConversationEntryModel>,
    onSelectSearchResult: (ChatFeedEntry.ConversationEntryModel) -> Unit,
    focusRequester: FocusRequester,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.getBranding().options.participantClientMenuBackground),
        contentAlignment = Alignment.TopStart,
    ) {
        when {
            // isBlank treats whitespace-only input as no query, so a stray space does not switch
            // to the no-matching-results message.
            searchQuery.isBlank() -> {
                when {
                    recentQueries.isEmpty() -> {
                        NoResultsPlaceholder(
                            titleResId = R.string.smi_nothing_entered_in_search,
                            descriptionResId = R.string.smi_no_recent_searches,
                        )
                    }
                    else -> {
                        RecentQueries(
                            recentQueries = recentQueries,
                            onQueryChanged = onQueryChanged,
                            onRemoveRecentQuery = onRemoveRecentQuery,
                            focusRequester = focusRequester,
                        )
                    }
                }
            }
            searchResults.isEmpty() -> {
                NoResultsPlaceholder(
                    titleResId = R.string.smi_no_search_results,
                    descriptionResId = R.string.smi_no_matching_results,
                )
            }
            else -> {
                SearchResults(
                    searchResults = searchResults,
                    onSelectSearchResult = onSelectSearchResult,
                )
            }
        }
    }
}

/**
 * Lists recent queries under a "recents" header. Tapping a row replaces the query and refocuses
 * the input. The close button removes the entry by its position.
 */
@Composable
private fun RecentQueries(
    recentQueries: List<String>,
    onQueryChanged: (String) -> Unit,
    onRemoveRecentQuery: (Int) -> Unit,
    focusRequester: FocusRequester,
) {
    LazyColumn(
        verticalArrangement = Arrangement.spacedBy(SMIDimens.Padding.dp4),
        modifier = Modifier.padding(SMIDimens.Padding.dp12),
    ) {
        item {
            Text(
                text = stringResource(id = R.string.smi_recents),
                style = MaterialTheme.typography.bodySmall,
            )
        }

        // Items are iterated by index rather than by value, so the removal callback can report a
        // position and two identical queries can still be told apart.
        items(recentQueries.size) { recentQueryIndex ->
            val query = recentQueries[recentQueryIndex]
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // Setting the query and then requesting focus keeps the input field
                        // focused after the tap. requestFocus needs the requester to be attached
                        // to the field, which happens because both live under the same SearchBar.
                        onQueryChanged(query)
                        focusRequester.requestFocus()
                    },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(text = query, modifier = Modifier.weight(1f))
                // Only the index is passed up; the caller decides how removal maps onto its stored
                // list.
                IconButton(onClick = { onRemoveRecentQuery(recentQueryIndex) }) {
                    Icon(imageVector = Icons.Default.Close, contentDescription = null)
                }
            }
        }
    }
}

/**
 * Shows the matching entries as a vertical list, handing each tap on a row to
 * onSelectSearchResult.
 */
@Composable
private fun SearchResults(
    searchResults: List<ChatFeedEntry.ConversationEntryModel>,
    onSelectSearchResult: (ChatFeedEntry.ConversationEntryModel) -> Unit,
) {
    // Reuses the search placeholder string as the accessibility description for the whole result
    // list.
    val contentDescription = stringResource(R.string.smi_search_placeholder_text)

    LazyColumn(
        verticalArrangement = Arrangement.spacedBy(SMIDimens.Padding.dp16),
        modifier = Modifier
            .padding(SMIDimens.Padding.dp12)
            .semantics {
                isTraversalGroup = true
                liveRegion = LiveRegionMode.Assertive
                this.contentDescription = contentDescription
            },
    ) {
        items(searchResults) { searchResult ->
            SearchResultItem(
                model = searchResult,
                onSelect = onSelectSearchResult,
            )
        }
    }
}

/**
 * Renders one search hit as an avatar beside the message text and a footer with name and
 * timestamp. The model is cast to ConversationEntry to read rawText and displayName. An entry
 * whose rawText is null composes nothing and takes no space in the list.
 */
@Composable
internal fun SearchResultItem(
    model: ChatFeedEntry.ConversationEntryModel,
    onSelect: (ChatFeedEntry.ConversationEntryModel) -> Unit,
) {
    // The cast is unchecked against the declared type, so callers must supply models that are also
    // ConversationEntry instances, as the previews do through ComposedEntryModel.
    val entry = model as ConversationEntry
    val text = entry.rawText
    if (text != null) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .semantics { role = Role.Button }
                .clickable { onSelect(model) },
            horizontalArrangement = Arrangement.spacedBy(SMIDimens.Padding.dp8),
            verticalAlignment = Alignment.Bottom,
        ) {
            // Uses the search-specific avatar colors from branding rather than the chat feed
            // colors.
            ParticipantAvatar(
                displayName = entry.displayName,
                roleType = model.sender.roleType,
                avatarIconForeground = MaterialTheme.getBranding().options.messageSearch.avatarIconForeground,
                avatarIconBackground = MaterialTheme.getBranding().options.messageSearch.avatarIconBackground,
            )
            Column(
                verticalArrangement = Arrangement.spacedBy(SMIDimens.Padding.dp4),
                horizontalAlignment = Alignment.Start,
            ) {
                // The provided style applies bodyMedium with the branded result color to any Text
                // below that reads LocalTextStyle, including the plain Text passed to
                // MarkdownContent.
                CompositionLocalProvider(
                    LocalTextStyle provides MaterialTheme.typography.bodyMedium.copy(
                        color = MaterialTheme.getBranding().options.messageSearch.resultText,
                    ),
                ) {
                    // The rendering component comes from LocalViewComponents, and a plain Text of
                    // the same string is passed as its trailing content lambda.
                    LocalViewComponents.current.MarkdownContent(text = text) {
                        Text(text = text)
                    }
                }
                // The footer reuses the chat feed's inbound footer with the search timestamp
                // color.
                InboundFooter(
                    name = entry.displayName,
                    timestamp = model.timestamp,
                    color = MaterialTheme.getBranding().options.messageSearch.resultTimestamp,
                )
            }
        }
    }
}

/**
 * Centers an icon, a title and a description, each taken from string resources. It serves both the
 * nothing-entered state and the no-matches state.
 */
@Composable
private fun NoResultsPlaceholder(
    @StringRes titleResId: Int,
    @StringRes descriptionResId: Int,
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = SMIDimens.Padding.dp16, horizontal = SMIDimens.Padding.dp32),
            verticalArrangement = Arrangement.spacedBy(SMIDimens.Padding.dp8),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The branded empty-icon color goes through tintable with the same painter, which
            // decides the tint applied to the noSearch icon.
            Icon(painter = MaterialTheme.getIcons().noSearch, contentDescription = null, tint = MaterialTheme.getBranding().options.messageSearch.emptyIcon.tintable(MaterialTheme.getIcons().noSearch))
            Text(text = stringResource(id = titleResId), color = MaterialTheme.getBranding().options.messageSearch.emptyHeader, textAlign = TextAlign.Center, style = MaterialTheme.typography.titleMedium)
            Text(text = stringResource(id = descriptionResId), color = MaterialTheme.getBranding().options.messageSearch.emptyText, textAlign = TextAlign.Center, style = MaterialTheme.typography.bodySmall)
        }
    }
}

@ExcludeFromJacocoGeneratedReport
@Preview(showBackground = false)
@Composable
private fun SearchPanelPreview() {
    SMITheme {
        // Starts expanded with a non-blank query and non-empty results, so the result list is
        // rendered.
        SearchPanel(
            recentQueries = listOf("recent 1", "recent 2", "recent 3"),
            searchQuery = "Search query",
            searchResults = PreviewTestData.entryList
                .map { InternalChatFeedEntry.ComposedEntryModel(it as ConversationEntry) },
            onQueryChanged = {},
            onRemoveRecentQuery = {},
            onSelectSearchResult = {},
            searchActive = true,
            inactiveSearchContent = {
                Text(text = "Inactive search content")
            },
        )
    }
}

@ExcludeFromJacocoGeneratedReport
@Preview(showBackground = false)
@Composable
private fun SearchPanelActiveRecentsPreview() {
    // List(3) yields "Recent 0", "Recent 1" and "Recent 2". The empty query makes the expanded
    // panel show them instead of results.
    val recentQueries = List(3) { "Recent $it" }
    SMITheme {
        SearchPanel(
            recentQueries = recentQueries,
            searchQuery = "",
            searchResults = emptyList(),
            onQueryChanged = {},
            onRemoveRecentQuery = {},
            onSelectSearchResult = {},
            searchActive = true,
            inactiveSearchContent = {
                Text(text = "Inactive search content")
            },
        )
    }
}

@ExcludeFromJacocoGeneratedReport
@Preview(showBackground = false)
@Composable
private fun SearchPanelActiveResultsPreview() {
    // Same wrapping as the first preview; recents are empty here, but a non-blank query means they
    // are not consulted anyway.
    val searchResults = PreviewTestData.entryList
        .map { InternalChatFeedEntry.ComposedEntryModel(entry = it as ConversationEntry) }
    SMITheme {
        SearchPanel(
            recentQueries = emptyList(),
            searchQuery = "test query",
            searchResults = searchResults,
            onQueryChanged = {},
            onRemoveRecentQuery = {},
            onSelectSearchResult = {},
            searchActive = true,
            inactiveSearchContent = {
                Text(text = "Inactive search content")
            },
        )
    }
}

@ExcludeFromJacocoGeneratedReport
@Preview(showBackground = false)
@Composable
private fun SearchPanelNoResultsPreview() {
    SMITheme {
        // searchActive is left at its default of false, so this preview shows the collapsed bar
        // with the inactive content. The no-results placeholder appears only once the bar is
        // expanded.
        SearchPanel(
            recentQueries = emptyList(),
            searchQuery = "test query",
            searchResults = emptyList(),
            onQueryChanged = {},
            onRemoveRecentQuery = {},
            onSelectSearchResult = {},
            inactiveSearchContent = {
                Text(text = "Inactive search content")
            },
        )
    }
}
