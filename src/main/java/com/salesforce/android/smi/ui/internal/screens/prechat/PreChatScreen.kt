/*
 * Shows the pre-chat form and connects it to its view model. PreChatRoute builds a
 * PreChatViewModel through an inline factory. It collects the view mode, visible fields and
 * validation flag as lifecycle-aware state and passes them, with callbacks, to the stateless
 * PreChatScreen. Pressing submit calls validate and then submit on the view model. The completion
 * lambda handed to the view model sets the status on the shared view model and then runs
 * onSubmitForm. The screen picks its leading icon and back behaviour from the view mode, and it
 * hides the submit button on a submission receipt.
 */
package com.salesforce.android.smi.ui.internal.screens.prechat

import android.text.SpannableString
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.paneTitle
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.salesforce.android.smi.network.data.domain.prechat.FormField
import com.salesforce.android.smi.network.data.domain.prechat.termsAndConditions.TermsAndConditions
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.SMIGlobalState
import com.salesforce.android.smi.ui.internal.common.component.ActionButton
import com.salesforce.android.smi.ui.internal.common.component.ScreenScaffold
import com.salesforce.android.smi.ui.internal.common.preview.ExcludeFromJacocoGeneratedReport
import com.salesforce.android.smi.ui.internal.common.preview.PreviewTestData
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination.PreChat.PreChatMode
import com.salesforce.android.smi.ui.internal.screens.prechat.PreChatRouteShared.PreChatSubmissionStatus
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding
import com.salesforce.android.smi.ui.internal.theme.icons

@Composable
internal fun PreChatRoute(
    globalState: SMIGlobalState,
    preChatMode: PreChatMode,
    sharedViewModel: PreChatRouteShared,
    onSubmitForm: () -> Unit = { globalState.navigate(ChatFeedDestination.Start()) },
    onClose: () -> Unit = { globalState.navigate(ChatFeedDestination.PopBackStack) },
    onExit: () -> Unit = globalState.onExit,
) {
    // Receipt mode shows a form that was already sent. This flag picks which status the completion
    // lambda records.
    val isReadOnly = preChatMode == PreChatMode.SubmissionReceipt
    // viewModel() only calls the factory when no PreChatViewModel exists yet in the current
    // ViewModelStoreOwner. So the mode, shared view model and callbacks captured here come from
    // the first composition, and later changes to preChatMode do not rebuild the view model.
    val preChatViewModel: PreChatViewModel =
        viewModel(
            factory =
                object : ViewModelProvider.Factory {
                    // The cast is needed because create must return the generic T, but this
                    // factory always builds a PreChatViewModel whatever modelClass asks for.
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        return PreChatViewModel(
                            sharedViewModel,
                            PreChatViewMode.valueOf(preChatMode.name),
                            globalState.preChatFieldValueProvider,
                            {
                                // When invoked from a receipt, the status goes back to
                                // Unsubmitted. From an editable form, it becomes Submitted. Either
                                // way the status is set before onSubmitForm runs.
                                if (isReadOnly) {
                                    sharedViewModel.updatePreChatSubmissionStatus(PreChatSubmissionStatus.Unsubmitted)
                                } else {
                                    sharedViewModel.updatePreChatSubmissionStatus(PreChatSubmissionStatus.Submitted)
                                }
                                onSubmitForm()
                            },
                        ) as T
                    }
                },
        )
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED. It keeps
    // the last value for recomposition.
    val viewMode = preChatViewModel.viewMode.collectAsStateWithLifecycle()
    val visibleFields = preChatViewModel.visibleFields.collectAsStateWithLifecycle()
    val displayValidationErrors = preChatViewModel.displayValidationErrors.collectAsStateWithLifecycle()

    // validate runs before submit, so the validation state is current when submit is called.
    // Whether submit goes ahead on invalid input is decided inside the view model.
    val onSubmit = {
        preChatViewModel.validate()
        preChatViewModel.submit()
    }

    PreChatScreen(
        viewMode = viewMode.value,
        visibleFields = visibleFields.value,
        displayValidationErrors = displayValidationErrors.value,
        onSubmitForm = onSubmit,
        onClose = onClose,
        onExit = onExit,
    )
}

/**
 * Stateless rendering of the form: every value and action arrives as a parameter. This lets the
 * previews below drive it with fixed data.
 */
@Composable
internal fun PreChatScreen(
    viewMode: PreChatViewMode,
    visibleFields: List<FormField>,
    displayValidationErrors: Boolean,
    onSubmitForm: () -> Unit,
    onClose: () -> Unit,
    onExit: () -> Unit,
) {
    // At conversation start the back action leaves entirely; otherwise it only closes pre-chat
    val backAction = {
        if (viewMode != PreChatViewMode.ConversationStart) {
            onClose()
        } else {
            onExit()
        }
    }
    // The leading icon matches backAction: a delete icon when back only closes pre-chat, and an
    // arrow when back exits at conversation start.
    ScreenScaffold(
        titleRes = R.string.smi_chat_feed_title,
        onBack = backAction,
        leadingIcon =
            if (viewMode != PreChatViewMode.ConversationStart) {
                MaterialTheme.icons.delete
            } else {
                MaterialTheme.icons.arrowBack
            },
        backgroundColor = MaterialTheme.branding.preChat.prechatBackground,
    ) { _ ->
        val keyboardController = LocalSoftwareKeyboardController.current
        val preChatDescription = stringResource(id = R.string.smi_chat_feed_accessibility)
        // paneTitle gives accessibility services a name for this pane of content.
        Column(modifier = Modifier.semantics { paneTitle = preChatDescription }) {
            Column {
                // weight(1f) gives the form all the height the submit row does not use, so the
                // button stays below the fields.
                PreChatFormContainer(
                    Modifier.weight(1f),
                    visibleFields,
                    displayValidationErrors,
                    viewMode,
                )
                // A submission receipt is read-only, so only the form is shown and there is no
                // submit action.
                if (viewMode != PreChatViewMode.SubmissionReceipt) {
                    Row(
                        modifier =
                            Modifier
                                .padding(SMIDimens.Padding.dp16),
                    ) {
                        // Enabled colours come from the pre-chat branding, while disabled colours
                        // fall back to the Material defaults. The click hides the soft keyboard,
                        // if there is one, before calling onSubmitForm.
                        ActionButton(
                            onClickDescription = stringResource(id = R.string.smi_pre_chat_submit_button),
                            colors =
                                ButtonColors(
                                    containerColor = MaterialTheme.branding.preChat.prechatButton,
                                    contentColor = MaterialTheme.branding.preChat.prechatButtonText,
                                    disabledContainerColor = ButtonDefaults.buttonColors().disabledContainerColor,
                                    disabledContentColor = ButtonDefaults.buttonColors().disabledContentColor,
                                ),
                            style = MaterialTheme.typography.titleMedium,
                            onClick = {
                                keyboardController?.hide()
                                onSubmitForm()
                            },
                        )
                    }
                }
            }
        }
    }
}

@ExcludeFromJacocoGeneratedReport
@Preview
@Composable
private fun PreChatScreenPreview() {
    // SMITheme supplies the branding and icons that the screen reads through the MaterialTheme
    // extensions.
    SMITheme {
        PreChatScreen(
            viewMode = PreChatViewMode.ConversationStart,
            visibleFields = PreviewTestData.TestFormFields,
            displayValidationErrors = false,
            onSubmitForm = { },
            onClose = { },
            onExit = { },
        )
    }
}

@ExcludeFromJacocoGeneratedReport
@Preview
@Composable
private fun PreChatScreenWithTermsPreview() {
    // Preview of a regular field followed by a terms item. The terms item's spannable text is set
    // from its plain label before it is shown.
    val termAndConditions = TermsAndConditions(true, true, "Terms test")
    termAndConditions.spannableString = SpannableString(termAndConditions.label)
    SMITheme {
        PreChatScreen(
            viewMode = PreChatViewMode.ConversationStart,
            visibleFields =
                listOf(
                    PreviewTestData.preChatField,
                    termAndConditions,
                ),
            displayValidationErrors = false,
            onSubmitForm = { },
            onClose = { },
            onExit = { },
        )
    }
}

@ExcludeFromJacocoGeneratedReport
@Preview
@Composable
private fun PreChatScreenOnlyTermsPreview() {
    // The same terms setup, with the terms item as the only visible field. This shows the layout
    // with no regular form fields.
    val termAndConditions = TermsAndConditions(true, true, "Terms test")
    termAndConditions.spannableString = SpannableString(termAndConditions.label)
    SMITheme {
        PreChatScreen(
            viewMode = PreChatViewMode.ConversationStart,
            visibleFields =
                listOf(
                    termAndConditions,
                ),
            displayValidationErrors = false,
            onSubmitForm = { },
            onClose = { },
            onExit = { },
        )
    }
}
