/*
 * Renders one composed chat-feed entry. It announces the entry's text to screen readers, offers a
 * retry dialog for failed outbound sends, and stacks the message bubble above optional sub-content
 * such as quick-reply buttons. ComposedEntryContainer passes the bubble to AnimatedEntryContent,
 * which animates between streaming visibility states. When the entry is visible, it wraps
 * RenderPayloadType in ComposedMessageContainer, which adds the avatar, footer, accessibility
 * semantics, tap and long-press handling. RenderPayloadType, RenderPayloadTypeSubContent and
 * entryClickAction each branch on payload and message format, so a new format needs a case in each
 * place where it matters.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalClipboard
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.NetworkError
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.ui.ChatFeedEntry
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.InternalChatFeedEntry
import com.salesforce.android.smi.ui.internal.common.component.ChatFeedAlertDialog
import com.salesforce.android.smi.ui.internal.common.component.ParticipantAvatar
import com.salesforce.android.smi.ui.internal.common.domain.DateUtils
import com.salesforce.android.smi.ui.internal.common.domain.extensions.displayName
import com.salesforce.android.smi.ui.internal.common.domain.extensions.messageContent
import com.salesforce.android.smi.ui.internal.common.domain.extensions.text
import com.salesforce.android.smi.ui.internal.common.preview.ExcludeFromJacocoGeneratedReport
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.InboundFooter
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.LocalEntryFocusState
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.OutboundFooter
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.StreamingState
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.rememberStreamingState
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.AttachmentEntry
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.CarouselEntry
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.FormMessageEntry
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.FormResponseEntry
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.ListPickerEntry
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.QuickRepliesEntry
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.RichLinkEntry
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.SystemMessageTextEntry
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.TextEntry
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.UnknownEntry
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** The amount of delay (in milliseconds) the entry will take to enter. */
private const val ENTER_DELAY_MS = 1000

/** The duration (in milliseconds) for the animate the entry onscreen. */
private const val ENTER_DURATION_MS = 1000

/** The duration (in milliseconds) for the animate the entry offscreen. */
private const val EXIT_DURATION_MS = 2000

/**
 * The delay time (in milliseconds) before a focused entry requests focus for screen readers.
 */
private const val A11Y_ANNOUNCEMENT_DELAY = 2000L

/**
 * Container for [InternalChatFeedEntry.ComposedEntryModel] objects. The specific payload is
 * rendered based on the payload type.
 *
 * @param entry The entry to display.
 * @param onRetry A lambda to trigger the send functionality again for a failed outbound entry.
 * @param onNavigate A lambda that handles navigation requests to destinations within SMI.
 * @param onSelection A lambda that handles when a user selects an [OptionItem].
 */
@Composable
internal fun ComposedEntryContainer(
    entry: InternalChatFeedEntry.ComposedEntryModel,
    onRetry: (ChatFeedEntry.ConversationEntryModel) -> Unit,
    onNavigate: (ChatFeedDestination) -> Unit,
    onSelection: (OptionItem) -> Unit,
) {
    // The view is captured during composition because announceForAccessibility is called later
    // from inside the LaunchedEffect coroutine, where composition locals cannot be read.
    val localView = LocalView.current

    // Announce the entry text to screen readers.
    val accessibilityText = (entry as ChatFeedEntry.ConversationEntryModel).text
    // Keyed on the derived text, so the announcement re-runs only when that value changes, not on
    // every recomposition. A null text announces nothing. The cast above assumes every
    // ComposedEntryModel is also a ChatFeedEntry.ConversationEntryModel; any other entry throws
    // ClassCastException here.
    LaunchedEffect(accessibilityText) {
        // Only primaryText is read aloud; any other parts of the text object are not announced.
        accessibilityText?.let { localView.announceForAccessibility(it.primaryText) }
    }

    // We need to track if the user wants to retry an outbound failed message.
    var showFailed by remember { mutableStateOf(false) }

    // The dialog stays composed while showFailed is true. Cancel and outside dismissal only clear
    // the flag. Confirm first hands this same entry to onRetry and then clears the flag, so the
    // dialog closes after the retry request has been issued.
    if (showFailed) {
        ChatFeedAlertDialog(
            titleResId = R.string.smi_alert_title_failed,
            messageResId = R.string.smi_alert_message_failed,
            onDismiss = { showFailed = false },
            onConfirm = {
                onRetry(entry)
                showFailed = false
            },
            negativeButtonTextResId = R.string.smi_action_cancel,
            positiveButtonTextResId = R.string.smi_alert_action_retry,
        )
    }

    // A retry action exists only for outbound entries in Error status whose error is not
    // ExpectationFailedError. Example: an outbound entry with status Error and a different
    // NetworkError gets a lambda, so tapping its bubble opens the dialog. With
    // ExpectationFailedError, or with any inbound entry, the action is null and taps fall through
    // to entryClickAction instead.
    val failureAction = if (entry.isOutboundEntry && entry.status == ConversationEntryStatus.Error &&
        entry.error !is NetworkError.ExpectationFailedError
    ) {
        { showFailed = true }
    } else {
        // Null tells ComposedMessageContainer there is no retry path, so its click handler uses
        // the normal navigation and link behaviour.
        null
    }

    // The bubble and the sub-content are passed as two separate slots. Only the first slot goes
    // through AnimatedContent. Quick-reply buttons are therefore neither animated nor hidden when
    // the streaming visibility is HIDDEN or INVALID.
    GroupingEntryContainer(
        entry,
        {
            // The failure action is passed as onRetryHandler, which gives it priority over the
            // normal tap behaviour inside the bubble.
            AnimatedEntryContent(
                entry = entry,
                onRetryHandler = failureAction,
                onNavigate = onNavigate,
                onSelection = onSelection
            )
        },
        {
            // Renders beneath the bubble inside the same Column, so it shares the group's bottom
            // padding.
            RenderPayloadTypeSubContent(
                entry,
                onSelection,
            )
        }
    )
}

/**
 * Animates the bubble between streaming visibility states. The streaming state may be null, which
 * makes the AnimatedContent target null; null matches neither INVALID nor HIDDEN and takes the
 * else branch, so the full message bubble is shown. On each target change, the exit (2000 ms
 * shrink toward the top plus fade) and the enter (1000 ms expand plus fade, after a 1000 ms delay)
 * run together.
 */
@Composable
private fun AnimatedEntryContent(
    entry: InternalChatFeedEntry.ComposedEntryModel,
    onRetryHandler: (() -> Unit)?,
    onNavigate: (ChatFeedDestination) -> Unit,
    onSelection: (OptionItem) -> Unit
) {
    // Remembered per entry. Its visibility drives the transition, and its streamedText, text and
    // wasRevised values are read by the payload renderer and the footer.
    val streamingState = rememberStreamingState(entry)
    // Only visibility is the target state, so changes to the streamed text recompose the current
    // content without starting a new enter or exit transition.
    AnimatedContent(
        targetState = streamingState?.visibility,
        transitionSpec = {
            // Add enter and exit animations to the content switch, without a size transform.
            enterAnimation
                .togetherWith(exitAnimation)
                .using(null)
        }
    ) {
        // Branches on the lambda's own target value rather than re-reading
        // streamingState.visibility, so content that is leaving keeps rendering the state it had
        // while its exit animation runs.
        when (it) {
            // An INVALID stream is replaced by a system notice with 16 dp horizontal and 8 dp
            // vertical padding, instead of the message bubble and footer.
            StreamingState.VisibilityState.INVALID -> SystemMessageTextEntry(
                stringResource(id = R.string.smi_streaming_invalid),
                contentPadding = PaddingValues(
                    horizontal = SMIDimens.Padding.dp16,
                    vertical = SMIDimens.Padding.dp8
                ),
            )

            // HIDDEN composes nothing, but AnimatedContent still plays the exit animation on
            // whatever was shown before.
            StreamingState.VisibilityState.HIDDEN -> Unit
            else -> {
                // Handle alignment specific layout and content payload of entry.
                ComposedMessageContainer(
                    entry = entry,
                    streamedEntryModel = streamingState,
                    onRetry = onRetryHandler,
                    onNavigate = onNavigate,
                ) {
                    // The streaming state is forwarded so text formats can show the partially
                    // streamed text instead of the final format text.
                    RenderPayloadType(
                        entry,
                        streamingState,
                        onSelection
                    )
                }
            }
        }
    }
}

/**
 * Chooses the inner bubble content by payload type first and message format second. Routing result
 * and routing work result payloads deliberately render nothing. Unrecognised payloads and
 * unrecognised message formats fall back to UnknownEntry. The bubble chrome (avatar, footer, click
 * handling) is added by the caller, not here.
 */
@Composable
internal fun RenderPayloadType(
    entry: InternalChatFeedEntry.ComposedEntryModel,
    streamingState: StreamingState?,
    onSelection: (OptionItem) -> Unit
) {
    // Payload cases are tested in source order. The final else catches any EntryPayload subtype
    // not listed here.
    when (val payload = entry.payload) {

        is EntryPayload.StreamingTokenPayload -> {
            // Token payloads render only when a streaming state exists; otherwise this branch
            // composes nothing. They are always drawn as inbound (false), with no citations. The
            // streamed portion and the full text both come from the streaming state.
            streamingState?.let {
                TextEntry(
                    false,
                    entry.entryId,
                    it.streamedText,
                    null,
                    it.text,
                )
            }
        }

        is EntryPayload.MessagePayload -> {
            // Assumes the entry is also a ConversationEntry so the messageContent extension can be
            // read; any other entry throws ClassCastException.
            when (val format = (entry as ConversationEntry).messageContent) {
                is StaticContentFormat.RichLinkFormat -> {
                    // The image is optional; a missing image or file passes null.
                    RichLinkEntry(
                        isOutbound = entry.isOutboundEntry,
                        entryId = entry.entryId,
                        title = format.linkItem.titleItem.title,
                        uri = format.linkItem.uri,
                        image = format.image?.file,
                    )
                }

                is StaticContentFormat.TextFormat -> {
                    // Each field falls back independently. With no streaming state, both the
                    // displayed text and the full text are format.text. While streaming, both come
                    // from the stream. Citations always come from the format.
                    TextEntry(
                        entry.isOutboundEntry,
                        entry.entryId,
                        streamingState?.streamedText ?: format.text,
                        format.citationContent,
                        streamingState?.text ?: format.text,
                    )
                }

                is ChoicesFormat.CarouselFormat ->
                    CarouselEntry(
                        carouselFormat = format,
                        entrySelectedId = payload.reply,
                        onSelection = onSelection
                    )

                is ChoicesFormat.DisplayableOptionsFormat -> {
                    // payload.reply is passed as uniqueId, so the picker can reflect a reply that
                    // has already been sent. Selections are reported through onSelection.
                    ListPickerEntry(
                        entryId = entry.entryId,
                        title = format.text,
                        items = format.optionItems,
                        uniqueId = payload.reply,
                        onSelect = onSelection,
                    )
                }

                is ChoicesFormat.QuickRepliesFormat ->
                    TextEntry(
                        false,
                        entry.entryId,
                        format.text,
                        null
                    )

                is ChoicesResponseFormat.ChoicesResponseSelectionsFormat ->
                    format.selectedOptions
                        .firstOrNull()
                        ?.title
                        ?.let { title ->
                            TextEntry(
                                entry.isOutboundEntry,
                                entry.entryId,
                                title,
                                null
                            )
                        }

                is FormFormat.InputsFormat ->
                    FormMessageEntry(
                        entryId = entry.entryId,
                        title = format.message.title,
                        enable = !entry.isOutboundEntry && payload.reply == null
                    )

                is FormResponseFormat.InputsFormResponseFormat,
                is FormResponseFormat.ResultFormResponseFormat
                -> FormResponseEntry(
                    entryId = entry.entryId,
                    message = entry
                )

                is StaticContentFormat.AttachmentsFormat ->
                    AttachmentEntry(
                        isOutbound = entry.isOutboundEntry,
                        entryId = entry.entryId,
                        attachments = format.attachments,
                        messageContent = format.text,
                    )

                else -> UnknownEntry(
                    entry.isOutboundEntry,
                )
            }
        }

        is EntryPayload.RoutingResultPayload -> {
            // Routing results are not rendered.
        }

        is EntryPayload.UnknownEntryPayload -> UnknownEntry(
            entry.isOutboundEntry,
        )

        is EntryPayload.RoutingWorkResultPayload -> {
            // Routing work results are not rendered.
        }

        else -> UnknownEntry(
            entry.isOutboundEntry,
        )
    }
}

/**
 * Adds content below the bubble. Only quick replies produce something: their option buttons appear
 * here, while RenderPayloadType shows the prompt text inside the bubble. Every other payload and
 * format composes nothing in this slot.
 */
@Composable
private fun RenderPayloadTypeSubContent(
    entry: InternalChatFeedEntry.ComposedEntryModel,
    onSelection: (OptionItem) -> Unit
) {
    // Unlike RenderPayloadType, there is no per-payload fallback here; any non-message payload is
    // ignored.
    when (val payload = entry.payload) {
        is EntryPayload.MessagePayload -> {
            // Uses the same ConversationEntry cast as the main renderer, so it has the same
            // precondition.
            when (val format = (entry as ConversationEntry).messageContent) {
                is ChoicesFormat.QuickRepliesFormat ->
                    QuickRepliesEntry(
                        format.optionItems,
                        payload.reply,
                        onSelection
                    )
                // Currently, these types do not have a subcontent to render.
                else -> Unit
            }
        }
        // Currently, these types do not have a subcontent to render.
        else -> Unit
    }
}

/**
 * Wraps the bubble and sub-content in one Column. The only spacing applied is at the end of a
 * group of entries.
 */
@Composable
private fun GroupingEntryContainer(
    entry: InternalChatFeedEntry.ComposedEntryModel,
    content: @Composable () -> Unit,
    subContent: @Composable () -> Unit
) {
    // Example: three consecutive entries where only the third has isLastInGroup set. The first two
    // get zero bottom padding and sit flush; the third gets 8 dp, separating the group from the
    // next one.
    val padding = if (entry.isLastInGroup) SMIDimens.Padding.dp8 else SMIDimens.zero

    // The padding goes on the Column rather than on the bubble, so the gap falls below any
    // quick-reply buttons, not between them and the bubble.
    Column(modifier = Modifier.padding(bottom = padding)) {
        // Bubble first, sub-content second; swapping these calls would place quick replies above
        // their message.
        content()
        subContent()
    }
}

/**
 * Adds behaviour around the bubble: the screen-reader description, tap and long-press handling,
 * the copy menu, and delayed focus restoration. It then delegates layout to the public overload
 * below. showFooter and isOutboundEntry default to the entry's own values, so callers normally
 * pass only the entry and its callbacks.
 */
@Composable
private fun ComposedMessageContainer(
    modifier: Modifier = Modifier,
    entry: InternalChatFeedEntry.ComposedEntryModel,
    streamedEntryModel: StreamingState?,
    onRetry: (() -> Unit)?,
    onNavigate: (ChatFeedDestination) -> Unit,
    showFooter: Boolean = entry.isLastInGroup,
    isOutboundEntry: Boolean = entry.isOutboundEntry,
    content: @Composable () -> Unit
) {

    // Outbound entries are described by their own text, using an empty string when there is none.
    // Inbound entries are described by the sender's display name. The two branches use different
    // casts, so each assumes the entry supports that interface.
    val a11yContentDescription = if (entry.isOutboundEntry) {
        stringResource(
            id = R.string.smi_local_message_identifier_accessibility,
            (entry as ChatFeedEntry.ConversationEntryModel).text?.primaryText ?: ""
        )
    } else {
        stringResource(
            id = R.string.smi_message_received_event_accessibility,
            (entry as ConversationEntry).displayName
        )
    }

    // Read here during composition because entryClickAction runs outside composition and needs the
    // handler to open rich-link URIs.
    val uriHandler = LocalUriHandler.current
    // Remembered so combinedClickable keeps the same interaction source across recompositions. The
    // source is shared with the click modifier, which uses no indication, so taps show no ripple.
    val interactionSource = remember {
        MutableInteractionSource()
    }
    // Set by a long press and cleared only through the menu's dismiss callback, which also runs
    // after a copy.
    var showMenu by remember {
        mutableStateOf(false)
    }
    // Null when the entry is not a ConversationEntry or has no text. In that case the contextual
    // menu is not composed at all, so a long press sets showMenu with no visible effect.
    val copyPayLoad = (entry as? ConversationEntry)
        ?.text
        ?.primaryText
    // The focus state is shared across entries through a composition local. This lets the feed
    // mark which entry should regain screen-reader focus.
    val focusState = LocalEntryFocusState.current
    // Remembered per entryId, so the focused flag follows the entry's identity rather than its
    // position.
    val focused = focusState.rememberFocusedState(entry.entryId)
    // Remembered so the same requester stays attached to the focusRequester modifier across
    // recompositions.
    val focusRequester = remember { FocusRequester() }
    // The hard cast throws for entries that are not ConversationEntry. List pickers get a plain
    // Modifier, so their items stay individually clickable, but they also lose the long-press copy
    // menu and the retry or navigation tap on the bubble.
    val containerClickModifier = if ((entry as ConversationEntry).messageContent is ChoicesFormat.DisplayableOptionsFormat) {
        // clickable does not allow true nested interactive Composables, so one element needs to be chosen.
        // Screen reader users should be able to interact with nested picker items that handle selection.
        // To support this, the parent (total container) click should be ignored.
        Modifier
    } else {
        // Both gestures are handled by one modifier: a long press opens the copy menu and a tap
        // performs the entry's action.
        Modifier.combinedClickable(
            interactionSource = interactionSource,
            indication = null,
            onLongClick = {
                showMenu = true
            },
            onClick = {
                if (onRetry != null) {
                    // The retry dialog takes priority: a failed outbound entry never navigates or
                    // opens links on tap.
                    onRetry.invoke()
                } else {
                    // Uses the handler captured during composition, because composition locals
                    // cannot be read inside the click callback.
                    entryClickAction(
                        entry,
                        onNavigate,
                        uriHandler
                    )
                }
            }
        )
    }

    // Modifier order matters. The requester must come before focusable so it targets this node.
    // The semantics description is set on the same node, and the click handling is applied last.
    val modifierWithSemantics = modifier
        .focusRequester(focusRequester) // Focus tracking element should be added before `focusable()` is declared.
        .focusable() // Enable screen reader users to jump to this element.
        .semantics {
            // Screen readers read this description for the whole bubble, as built above.
            contentDescription = a11yContentDescription
        }
        .then(containerClickModifier)

    // The remaining lambda arguments are positional: avatar, footer, then content. The avatar is
    // requested only for inbound entries that show a footer. For outbound entries the public
    // overload never calls the avatar lambda and draws a spacer instead.
    ComposedMessageContainer(
        modifier = modifierWithSemantics,
        isOutbound = isOutboundEntry,
        { ParticipantAvatar(name = (entry as ConversationEntry).displayName, showAvatar = !isOutboundEntry && showFooter, roleType = entry.sender.roleType) },
        {
            // wasRevised defaults to false when there is no streaming state, so non-streamed
            // entries never show the revised marker.
            FooterContainer(
                entry = entry,
                showFooter = showFooter,
                wasRevised = streamedEntryModel?.wasRevised ?: false,
            )
        },
        content
    )

    // Composed after the message column in the same parent. The DropdownMenu itself appears as a
    // popup.
    MessageBubbleContextualMenu(
        isRightContainer = isOutboundEntry,
        showMenu = showMenu,
        copyPayLoad = copyPayLoad,
    ) { showMenu = false }

    // Re-runs whenever the focused flag changes. If the flag turns false before the 2000 ms delay
    // ends, the coroutine is cancelled and focus is not requested.
    LaunchedEffect(focused.value) {
        if (focused.value) {
            // Allow compositions to occur.
            delay(A11Y_ANNOUNCEMENT_DELAY)

            // Refocus this composition if we were the item selected to be focused.
            focusRequester.requestFocus()
            // Written after requestFocus so the shared state records that focus was actually
            // restored to this entry.
            focusState.focused = true
        }
    }
}

/**
 * Displays the contextual menu on the Timeline with the ability to copy
 * the text being rendered.
 *
 * The alignment of the dropdown menu matches the side of the containing message bubble.
 *
 * @param isRightContainer indicates if the menu must be anchored on the left or right side of the timeline.
 * @param showMenu indicates if the menu should be displayed.
 * @param copyPayLoad the payload to be copied to the clipboard when the menu option is tapped.
 * @param dismiss a callback to dismiss the popup.
 */
@Composable
private fun MessageBubbleContextualMenu(
    isRightContainer: Boolean,
    showMenu: Boolean,
    copyPayLoad: String?,
    dismiss: () -> Unit
) {
    // Nothing is composed without copyable text, so the remembered scope and the Row exist only
    // for entries that have text.
    copyPayLoad?.also { copyPayLoadPopupMenu ->
        val scope = rememberCoroutineScope()
        // The clipboard is obtained during composition; the copy itself runs in a coroutine
        // launched from the menu item's click.
        val clipboard = LocalClipboard.current

        // Handle the placement of the menu.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = if (isRightContainer) {
                // Outbound bubbles anchor the menu at the end of the row, matching the side of
                // their bubble.
                Arrangement.End
            } else {
                Arrangement.Start
            },
            verticalAlignment = Alignment.Top,
        ) {
            Box(
                contentAlignment = Alignment.TopStart
            ) {
                // expanded mirrors showMenu, so the menu stays composed but hidden until a long
                // press sets the flag.
                DropdownMenu(
                    expanded = showMenu,
                    onDismissRequest = { dismiss() },
                    modifier = Modifier.padding(SMIDimens.zero)
                ) {
                    DropdownMenuItem(
                        text = {
                            Text(
                                text = stringResource(R.string.smi_copy_title),
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis
                            )
                        },
                        onClick = {
                            scope.launch {
                                // The trailing lambda dismisses the menu; copyPayloadToClipboard
                                // decides when it is called relative to the copy.
                                copyPayloadToClipboard(
                                    copyPayLoadPopupMenu,
                                    clipboard
                                ) {
                                    dismiss()
                                }
                            }
                        }
                    )
                }
            }
        }
    }
}

/**
 * Gives the footer 4 dp of top padding only when it is shown. Outbound entries get delivery
 * status, timestamp and error. Inbound entries get the sender name, timestamp and the revised
 * flag. The visibility flag is passed down rather than skipping the footer here.
 */
@Composable
private fun FooterContainer(
    entry: InternalChatFeedEntry.ComposedEntryModel,
    showFooter: Boolean,
    wasRevised: Boolean
) {
    Box(
        modifier = if (showFooter) Modifier.padding(top = SMIDimens.Padding.dp4) else Modifier,
        contentAlignment = Alignment.TopStart
    ) {
        if (entry.isOutboundEntry) {
            OutboundFooter(
                deliveryStatus = entry.status,
                timestamp = entry.timestamp,
                entryError = entry.error,
                showFooter = showFooter
            )
        } else {
            // Inbound footers read displayName through a ConversationEntry cast, so inbound
            // entries must implement that interface.
            InboundFooter(
                name = (entry as ConversationEntry).displayName,
                timestamp = entry.timestamp,
                visible = showFooter,
                wasRevised = wasRevised
            )
        }
    }
}

/**
 * Lays out a full-width column containing a row, with the footer below it. The row is
 * bottom-aligned with 8 dp spacing, so the avatar lines up with the bottom of a multi-line bubble.
 */
@Composable
internal fun ComposedMessageContainer(
    modifier: Modifier = Modifier,
    isOutbound: Boolean,
    avatar: @Composable () -> Unit,
    footer: @Composable () -> Unit,
    content: @Composable () -> Unit
) {
    Column(modifier = modifier.fillMaxWidth()) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(SMIDimens.Padding.dp8),
            verticalAlignment = Alignment.Bottom
        ) {
            if (isOutbound) {
                // Outbound rows reserve the same 32 dp slot an avatar would take, instead of
                // composing the avatar.
                Spacer(modifier = Modifier.size(SMIDimens.Icon.dp32))
            } else {
                avatar()
            }

            content()
        }

        footer()
    }
}

/**
 * Decides what a tap does when no retry action is set. Only message payloads react. An inbound
 * form that has no reply yet navigates to its form screen; outbound forms and forms that already
 * have a reply ignore the tap. Attachments open the viewer on the first attachment, and rich links
 * open their URI. Every other case leaves the click unhandled.
 */
private fun entryClickAction(
    entry: InternalChatFeedEntry.ComposedEntryModel,
    onNavigate: ((ChatFeedDestination) -> Unit)?,
    uriHandler: UriHandler?
) {
    when (entry.payload) {
        is EntryPayload.MessagePayload -> {
            when (val format = (entry as ConversationEntry).messageContent) {
                is FormFormat.InputsFormat -> {
                    // This is the same condition used to enable FormMessageEntry, so a tap only
                    // opens forms that the bubble shows as actionable.
                    if (!entry.isOutboundEntry && (entry.payload as EntryPayload.MessagePayload).reply == null) {
                        // Show the popup form for the inbound form content.
                        onNavigate?.invoke(ChatFeedDestination.Form(entry.entryId))
                    }
                }

                is StaticContentFormat.AttachmentsFormat -> {
                    // With an empty attachment list this is null, and the viewer destination is
                    // still requested, with a null id.
                    val attachmentId = format.attachments.firstOrNull()?.id

                    onNavigate?.invoke(ChatFeedDestination.AttachmentViewer(attachmentId))
                }

                is StaticContentFormat.RichLinkFormat -> {
                    // A rich link without a URI, or a call with no handler, does nothing; the URI
                    // is passed as its string form.
                    format.linkItem.uri?.let {
                        uriHandler?.openUri(it.toString())
                    }
                }

                else -> {
                    // NOOP - Do not intercept the click.
                }
            }
        }

        else -> {
            // NOOP - Do not intercept the click
        }
    }
}

/**
 * The exit transition of an entry.
 */
private val exitAnimation = shrinkVertically(
    animationSpec = tween(
        durationMillis = EXIT_DURATION_MS
    ),
    shrinkTowards = Alignment.Top
) + fadeOut(
    animationSpec = tween(
        durationMillis = EXIT_DURATION_MS
    )
)

/**
 * The enter transition of an entry.
 */
private val enterAnimation = expandVertically(
    animationSpec = tween(
        durationMillis = ENTER_DURATION_MS,
        delayMillis = ENTER_DELAY_MS
    ),
    expandFrom = Alignment.Top
) + fadeIn(
    animationSpec = tween(
        durationMillis = ENTER_DURATION_MS,
        delayMillis = ENTER_DELAY_MS
    )
)

// region Previews
@ExcludeFromJacocoGeneratedReport
@Composable
private fun ConversationEntryContainerOutboundPreview() {
    // Preview of a Pending text entry with no previous or next entry, rendered through
    // ChatFeedEntry with no-op callbacks.
    SMITheme {
        Surface {
            ChatFeedEntry(
                entry = InternalChatFeedEntry.ComposedEntryModel(
                    entryId = ENTRY_ID,
                    timestamp = DateUtils.DEVICE_TIME,
                    status = ConversationEntryStatus.Pending,
                    sender = DEFAULT_SENDER,
                    error = null,
                    payload = EntryPayload.MessagePayload(
                        format = StaticContentFormat.TextFormat(
                            TEXT_MESSAGE_CONTENT
                        )
                    )
                ),
                altBackground = false,
                previousEntry = null,
                nextEntry = null,
                recentForm = { null },
                onRetry = { },
                onSelection = { },
                onNavigate = { }
            )
        }
    }
}

@ExcludeFromJacocoGeneratedReport
@Composable
private fun ConversationEntryContainerOutboundGroupedPreview() {
    // Preview of an Error-status text entry whose previous entry is a Pending text entry from the
    // same sender. Its error is null, so the ExpectationFailedError exclusion does not apply.
    SMITheme {
        Surface {
            ChatFeedEntry(
                entry = InternalChatFeedEntry.ComposedEntryModel(
                    entryId = ENTRY_ID,
                    timestamp = DateUtils.DEVICE_TIME,
                    status = ConversationEntryStatus.Error,
                    sender = DEFAULT_SENDER,
                    error = null,
                    payload = EntryPayload.MessagePayload(
                        format = StaticContentFormat.TextFormat(
                            TEXT_MESSAGE_CONTENT
                        )
                    )
                ),
                altBackground = false,
                previousEntry = InternalChatFeedEntry.ComposedEntryModel(
                    entryId = ENTRY_ID,
                    timestamp = DateUtils.DEVICE_TIME,
                    status = ConversationEntryStatus.Pending,
                    sender = DEFAULT_SENDER,
                    error = null,
                    payload = EntryPayload.MessagePayload(
                        format = StaticContentFormat.TextFormat(
                            TEXT_MESSAGE_CONTENT
                        )
                    )
                ),
                nextEntry = null,
                recentForm = { null },
                onRetry = { },
                onSelection = { },
                onNavigate = { }
            )
        }
    }
}

@ExcludeFromJacocoGeneratedReport
@Composable
private fun ConversationEntryContainerInboundPreview() {
    // Same inputs as the first preview: a single Pending text entry with no neighbours.
    SMITheme {
        Surface {
            ChatFeedEntry(
                entry = InternalChatFeedEntry.ComposedEntryModel(
                    entryId = ENTRY_ID,
                    timestamp = DateUtils.DEVICE_TIME,
                    status = ConversationEntryStatus.Pending,
                    sender = DEFAULT_SENDER,
                    error = null,
                    payload = EntryPayload.MessagePayload(
                        format = StaticContentFormat.TextFormat(
                            TEXT_MESSAGE_CONTENT
                        )
                    )
                ),
                altBackground = false,
                previousEntry = null,
                nextEntry = null,
                recentForm = { null },
                onRetry = { },
                onSelection = { },
                onNavigate = { }
            )
        }
    }
}

@ExcludeFromJacocoGeneratedReport
@Composable
private fun ConversationEntryContainerInboundGroupedPreview() {
    // Preview of a Received text entry preceded by another Received text entry from the same
    // sender and with the same id.
    SMITheme {
        Surface {
            ChatFeedEntry(
                entry = InternalChatFeedEntry.ComposedEntryModel(
                    entryId = ENTRY_ID,
                    timestamp = DateUtils.DEVICE_TIME,
                    status = ConversationEntryStatus.Received,
                    error = null,
                    sender = DEFAULT_SENDER,
                    payload = EntryPayload.MessagePayload(
                        format = StaticContentFormat.TextFormat(
                            TEXT_MESSAGE_CONTENT
                        )
                    )
                ),
                altBackground = false,
                previousEntry = InternalChatFeedEntry.ComposedEntryModel(
                    entryId = ENTRY_ID,
                    timestamp = DateUtils.DEVICE_TIME,
                    status = ConversationEntryStatus.Received,
                    sender = DEFAULT_SENDER,
                    error = null,
                    payload = EntryPayload.MessagePayload(
                        format = StaticContentFormat.TextFormat(
                            TEXT_MESSAGE_CONTENT
                        )
                    )
                ),
                nextEntry = null,
                recentForm = { null },
                onRetry = { },
                onSelection = { },
                onNavigate = { }
            )
        }
    }
}
// endregion
