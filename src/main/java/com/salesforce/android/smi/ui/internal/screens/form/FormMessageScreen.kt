/*
 * Shows a form message one input section at a time, with a confirmation dialog before the user
 * leaves. FormMessageRoute reads an entry id from the navigation arguments and looks up the
 * matching entry in the shared view model. It then builds a FormMessageViewModel for that entry
 * through a custom factory. It collects the view model's state flows and passes the values down to
 * FormMessageScreen. The screen holds no state of its own and reports user intent back only
 * through onMoveSection and onDismissForm.
 */
package com.salesforce.android.smi.ui.internal.screens.form

import androidx.activity.compose.BackHandler
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.paneTitle
import androidx.compose.ui.semantics.semantics
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.SMIGlobalState
import com.salesforce.android.smi.ui.internal.common.component.LeaveScreenDialog
import com.salesforce.android.smi.ui.internal.common.component.LeaveScreenDialogColors
import com.salesforce.android.smi.ui.internal.common.component.LeaveScreenDialogText
import com.salesforce.android.smi.ui.internal.common.component.ScreenScaffold
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination
import com.salesforce.android.smi.ui.internal.screens.form.components.FormMessageSectionContainer
import com.salesforce.android.smi.ui.internal.screens.form.components.SectionDirection
import com.salesforce.android.smi.ui.internal.theme.branding

/**
 * Default parameters are evaluated in order, so entryId is already set when the
 * formMessageViewModel default runs. The same onDismissForm is handed both to the view model and
 * to the screen.
 */
@Composable
internal fun FormMessageRoute(
    backStackEntry: NavBackStackEntry,
    globalState: SMIGlobalState,
    sharedViewModel: FormRouteShared,
    onDismissForm: () -> Unit = { globalState.navigate(ChatFeedDestination.ChatFeed()) },
    entryId: String? = backStackEntry.arguments?.getString("entryId"),
    formMessageViewModel: FormMessageViewModel? = entryId?.let { id ->
        sharedViewModel.getEntryById(id)?.let { entry ->
            viewModel<FormMessageViewModel>(
                factory = object : ViewModelProvider.Factory {
                    // The factory ignores modelClass and always builds a FormMessageViewModel. The
                    // cast holds because viewModel<FormMessageViewModel> requests that class.
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T =
                        FormMessageViewModel(
                            chatFeedEntry = entry,
                            onSendFormMessage = { sharedViewModel.onSendPayload(entry) },
                            onDismissForm = onDismissForm
                        ) as T
                }
            )
        }
    }
) {
    // The view model is null when the "entryId" argument is missing or getEntryById finds no
    // entry; either case takes the else branch.
    if (formMessageViewModel != null) {
        // The three collected values drive recomposition, so a change in dialog visibility,
        // progress or section redraws the screen.
        val isLeaveScreenVisible by formMessageViewModel.displayLeaveScreen.collectAsStateWithLifecycle()
        val progress by formMessageViewModel.progress.collectAsStateWithLifecycle()
        val currentSection by formMessageViewModel.currentSection.collectAsStateWithLifecycle()
        FormMessageScreen(
            title = formMessageViewModel.formTitle,
            isLeaveScreenVisible = isLeaveScreenVisible,
            progress = progress,
            currentSection = currentSection,
            onDismissForm = onDismissForm,
            onMoveSection = { formMessageViewModel.moveSection(it) }
        )
    } else {
        // With no form to show, the route dismisses at once, which by default navigates to the
        // chat feed.
        onDismissForm()
    }
}

/**
 * The screen is stateless, and every visible change arrives through its parameters. Leave,
 * CancelLeave and section moves are all forwarded to the caller as SectionDirection values.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun FormMessageScreen(
    title: String,
    isLeaveScreenVisible: Boolean,
    progress: Float,
    currentSection: Pair<Int, InputSection>,
    onDismissForm: () -> Unit,
    onMoveSection: (SectionDirection) -> Unit
) {
    // Back is always intercepted and sent as a Leave request, so it follows the same path as the
    // toolbar button instead of popping the screen directly.
    BackHandler(
        true
    ) { onMoveSection(SectionDirection.Leave) }
    ScreenScaffold(
        title = title,
        containerColor = MaterialTheme.branding.form.formBackground,
        onBackOrCloseClicked = { onMoveSection(SectionDirection.Leave) }
    ) { _ ->
        val inputSection = currentSection.second as? InputSection.SingleInputSection
        val leaveScreenTitle = stringResource(R.string.smi_form_message_exit_screen_title)
        // The dialog shows when the leave flag is set, and also whenever the current section is
        // not a SingleInputSection. For example, any other InputSection subtype casts to null and
        // shows the dialog even if isLeaveScreenVisible is false. Confirming calls onDismissForm,
        // and staying sends CancelLeave.
        if (isLeaveScreenVisible || inputSection == null) {
            LeaveScreenDialog(
                modifier = Modifier.semantics {
                    paneTitle = leaveScreenTitle
                    contentDescription = leaveScreenTitle
                },
                dialogText = LeaveScreenDialogText(
                    title = leaveScreenTitle,
                    subtitle = stringResource(R.string.smi_form_message_exit_screen_subtitle),
                    confirm = stringResource(R.string.smi_form_message_exit_screen_confirm),
                    cancel = stringResource(R.string.smi_form_message_exit_screen_cancel)
                ),
                leaveScreenDialogColors = LeaveScreenDialogColors(
                    containerColor = MaterialTheme.branding.form.formBackground,
                    confirmButtonColor = MaterialTheme.branding.form.formConfirmationButtonLeave,
                    confirmTextColor = MaterialTheme.branding.form.formConfirmationButtonLeaveText,
                    confirmButtonBorderColor = MaterialTheme.branding.form.formConfirmationButtonLeave,
                    cancelButtonColor = MaterialTheme.branding.form.formConfirmationButtonCancel,
                    cancelTextColor = MaterialTheme.branding.form.formConfirmationButtonCancelText,
                    cancelBorderColor = MaterialTheme.branding.form.formConfirmationButtonCancelBorder
                ),
                onLeave = onDismissForm,
                onStay = { onMoveSection(SectionDirection.CancelLeave) }
            )
        } else {
            // The container gets onMoveSection unchanged, so its section controls reach the view
            // model through the same callback as back and close.
            FormMessageSectionContainer(
                modifier = Modifier,
                progress = progress,
                onMoveSection = onMoveSection,
                inputSection = inputSection
            )
        }
    }
}
