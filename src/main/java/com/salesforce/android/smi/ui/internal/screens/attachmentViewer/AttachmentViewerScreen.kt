/*
 * Shows a full-screen, swipeable viewer for chat file attachments. AttachmentViewerRoute gets a
 * view model from the start attachment id and the shared attachment source, then collects its
 * start index and list as lifecycle-aware state. It passes them to AttachmentViewerScreen only
 * once the list is non-empty. The screen owns the pager state, hosts the content in an
 * ImmersibleScreen whose mode toggle hides the bottom action bar, and closes on vertical drags.
 * AttachmentPager chooses a renderer for each page by asset type and blocks horizontal swiping
 * while a page is zoomed.
 */
package com.salesforce.android.smi.ui.internal.screens.attachmentViewer

import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.paneTitle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.SMIGlobalState
import com.salesforce.android.smi.ui.internal.common.component.ImmersibleScreen
import com.salesforce.android.smi.ui.internal.common.preview.ExcludeFromJacocoGeneratedReport
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination
import com.salesforce.android.smi.ui.internal.screens.attachmentViewer.component.AttachmentBottomActionBar
import com.salesforce.android.smi.ui.internal.screens.attachmentViewer.component.AttachmentViewport
import com.salesforce.android.smi.ui.internal.screens.attachmentViewer.component.PdfPager
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.input.FileIcon
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.SMITheme

/**
 * The defaults read the "attachmentId" argument from the back stack entry, which is null when
 * absent, and close by navigating back to the chat feed. viewModel calls the factory only when its
 * store has no model of this class yet, so the startAttachmentId seen at that first creation is
 * the one the model keeps.
 */
@Composable
internal fun AttachmentViewerRoute(
    backStackEntry: NavBackStackEntry,
    globalState: SMIGlobalState,
    sharedViewModel: AttachmentViewerRouteShared,
    onNavigate: (ChatFeedDestination) -> Unit = globalState::navigate,
    onClose: () -> Unit = { globalState.navigate(ChatFeedDestination.ChatFeed(null)) },
    startAttachmentId: String? = backStackEntry.arguments?.getString("attachmentId"),
    model: AttachmentViewerViewModel = viewModel(
        factory = object : ViewModelProvider.Factory {
            // create is generic over T, but this factory always builds AttachmentViewerViewModel,
            // so the cast is unchecked.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                AttachmentViewerViewModel(startAttachmentId, sharedViewModel.attachments) as T
        },
    ),
) {
    val initialIndex by model.initialIndex.collectAsStateWithLifecycle()
    val attachments by model.attachmentsList.collectAsStateWithLifecycle()

    // An empty list renders nothing, so the screen never builds a pager with zero pages.
    if (attachments.isNotEmpty()) {
        AttachmentViewerScreen(
            initialIndex = initialIndex,
            attachmentList = attachments,
            onClose = onClose,
            onNavigate = onNavigate,
        )
    }
}

@Composable
internal fun AttachmentViewerScreen(
    initialIndex: Int,
    attachmentList: List<FileAsset>,
    onClose: () -> Unit,
    onNavigate: (ChatFeedDestination) -> Unit,
) {
    // rememberPagerState applies initialPage only when the state is first created, so later
    // changes to initialIndex do not move the pager. pageCount is a lambda and is read again each
    // time, so it follows the current list size.
    val pagerState = rememberPagerState(
        initialPage = initialIndex,
        pageCount = { attachmentList.size },
    )

    // stringResource is composable, so it is resolved here rather than inside the non-composable
    // semantics lambda.
    val paneTitle = stringResource(id = R.string.smi_image_preview_accessibility)
    ImmersibleScreen(
        modifier = Modifier.semantics {
            this.paneTitle = paneTitle
        },
        title = R.string.smi_chat_feed_title,
        onClose = onClose,
    ) {
        // Tapping a page calls toggleMode, and while immersiveMode is true the action bar below is
        // left out.
        val immersiveMode = isInImmersiveMode
        Column(
            modifier = Modifier
                .pointerInput(Unit) {
                    // Any vertical drag closes the viewer
                    detectVerticalDragGestures { _, _ ->
                        onClose()
                    }
                }
                .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The Column scope is passed down so the pager can use weight(1f) and fill the height
            // the action bar leaves free.
            AttachmentPager(
                scope = this,
                state = pagerState,
                attachmentList = attachmentList,
                onClick = { toggleMode() },
            )
            if (!immersiveMode) {
                // getOrNull yields null instead of throwing when currentPage falls outside the
                // list. For example, page 2 of a list that has shrunk to two items gives null.
                AttachmentBottomActionBar(
                    attachment = attachmentList.getOrNull(pagerState.currentPage),
                    onNavigate = onNavigate,
                    showSnackBar = showSnackBar,
                )
            }
        }
    }
}

@Composable
private fun AttachmentPager(
    scope: ColumnScope,
    state: PagerState,
    attachmentList: List<FileAsset>,
    onClick: () -> Unit,
) {
    /*
    * Pager content being scaled for horizontal swap with multi-finger
    * Avoid swapping the pager whenever viewport's scale not in a default state
    */
    var enablePager by remember { mutableStateOf(true) }

    // reverseLayout places page 0 at the right end, so the swipe direction is mirrored. Swiping is
    // allowed only while enablePager is true.
    HorizontalPager(
        state = state,
        modifier = with(scope) {
            Modifier
                .fillMaxWidth()
                .weight(1f)
        },
        userScrollEnabled = enablePager,
        reverseLayout = true,
    ) { index ->
        val attachment = attachmentList[index]
        // An asset whose file is null leaves its page empty.
        attachment.file?.let { file ->
            when (attachment) {
                is FileAsset.PdfAsset -> {
                    // Swiping is re-enabled only when the zoom is exactly 1f. For example, zooming
                    // to 1.5f locks the pager, and returning to 1f unlocks it. The PDF label uses
                    // the attachment id.
                    PdfPager(
                        file = file,
                        onToggleEnable = { zoom -> enablePager = zoom == 1f },
                        onClick = onClick,
                        semanticsText = "${attachment.mimeType} ${attachment.id}",
                    )
                }

                is FileAsset.ImageAsset -> {
                    // Same zoom lock as for PDFs, but the image label uses the page index instead
                    // of the id.
                    AttachmentViewport(
                        file = file,
                        onToggleEnable = { zoom -> enablePager = zoom == 1f },
                        onClick = onClick,
                        semanticsText = "${attachment.mimeType} $index",
                    )
                }

                else -> {
                    // Other asset types show only an icon and get no zoom callback, so they never
                    // change enablePager.
                    FileIcon(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(SMIDimens.Padding.dp32),
                        mimeType = attachment.mimeType,
                        fileName = "${attachment.mimeType} ${attachment.id}",
                    )
                }
            }
        }
    }
}

/**
 * Preview of three image assets, starting on the first page.
 */
@ExcludeFromJacocoGeneratedReport
@Composable
private fun AttachmentViewerScreenPreview() {
    SMITheme {
        AttachmentViewerScreen(
            initialIndex = 0,
            attachmentList = List(3) { FileAsset.ImageAsset(fileName = "testname", mimeType = "") },
            onClose = {},
            onNavigate = {},
        )
    }
}
