/*
 * Renders one pre-chat form field as a branded outlined text field, keeping the typed text in
 * local Compose state and copying it into the PreChatField's userInput on every edit. Each edit is
 * first cut to the field's maxLength; when validation display is on, the field is then revalidated
 * and its error type copied into a remembered state. That state drives both the error outline and
 * the PreChatValidationError message. A character counter appears under the input once the text
 * reaches 80% of maxLength, and a preview shows the field with sample data inside SMITheme.
 */
package com.salesforce.android.smi.ui.internal.screens.prechat.fields

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign

import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.preview.ExcludeFromJacocoGeneratedReport
import com.salesforce.android.smi.ui.internal.common.preview.PreviewTestData
import com.salesforce.android.smi.ui.internal.screens.prechat.components.PreChatValidationError
import com.salesforce.android.smi.ui.internal.screens.prechat.util.mapToContentDescription
import com.salesforce.android.smi.ui.internal.screens.prechat.util.mapToLabel
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.getBranding

/**
 * Test tag set on the character counter Text so UI tests can check whether the counter is shown.
 */
const val PRE_CHAT_CHAR_COUNT = "PRE_CHAT_CHAR_COUNT"

/**
 * A readOnly field is always disabled, whatever isEditable says, and it shows no supporting text,
 * so it has neither counter nor validation message; an editable field follows
 * preChatField.isEditable.
 */
@Composable
internal fun PreChatTextField(
    modifier: Modifier = Modifier,
    preChatField: PreChatField,
    readOnly: Boolean = false,
    displayValidationErrors: Boolean = false,
    keyboardActions: KeyboardActions,
    imeOptions: ImeOptions
) {
    // The pre-chat branding colors read here supply every color passed to
    // OutlinedTextFieldDefaults.colors below.
    val prechatBranding = getBranding(MaterialTheme).preChat

    // Remembered without a key, so userInput is read only on first composition and the cursor
    // starts at the end of that text; later changes made to preChatField.userInput elsewhere do
    // not reach this state while it stays in composition.
    val textState = remember {
        mutableStateOf(
            TextFieldValue(
                text = preChatField.userInput,
                selection = TextRange(preChatField.userInput.length)
            )
        )
    }

    // Keyed on displayValidationErrors, so flipping the flag rebuilds the state from the field's
    // current errorType. For example, switching from false to true shows any error already set on
    // the field before the user types again.
    val validationError = remember(key1 = displayValidationErrors) { mutableStateOf(value = preChatField.errorType) }

    // The visible label and its spoken content description are built separately; the description
    // is attached to the label Text below.
    val label = preChatField.mapToLabel()
    val labelContentDescription = preChatField.mapToContentDescription()

    Column {
        // coerceAtMost keeps the substring end inside the text. With maxLength 10, a 14-character
        // paste keeps the first 10 characters, and a 6-character input stays unchanged.
        OutlinedTextField(
            value = textState.value,
            onValueChange = { updatedValue ->
                // Truncate the input to the field's maximum length
                var validInput = updatedValue.copy(
                    text = updatedValue.text.substring(
                        startIndex = 0,
                        endIndex = preChatField.maxLength.coerceAtMost(updatedValue.text.length)
                    )
                )
                preChatField.userInput = validInput.text
                textState.value = validInput

                if (displayValidationErrors) {
                    // Validation runs only while errors are displayed, so when the flag is off,
                    // typing leaves errorType as it was.
                    preChatField.errorType = preChatField.validate()
                    validationError.value = preChatField.errorType
                }
            },
            modifier = modifier
                .fillMaxWidth()
                .semantics { liveRegion = LiveRegionMode.Assertive },
            enabled = if (readOnly) false else preChatField.isEditable,
            readOnly = readOnly,
            label = {
                Text(
                    text = label,
                    modifier = Modifier.semantics {
                        contentDescription = labelContentDescription
                    }
                )
            },
            supportingText = {
                if (!readOnly) {
                    // The counter and the validation message are stacked in one full-width column
                    // under the input.
                    Column(modifier = Modifier.fillMaxWidth().background(Color.Transparent)) {
                        // Show the character counter once 80% of the maximum length is reached
                        val ratio = textState.value.text.length.toDouble() / preChatField.maxLength
                        // With maxLength 50, typing 40 characters gives 0.8 and shows the counter
                        // filled with 40 and 50, while 39 characters gives 0.78 and hides it. If
                        // maxLength is 0, truncation keeps the text empty, and 0.0 / 0 is NaN,
                        // which fails this check.
                        if (ratio >= 0.8) {
                            Text(
                                text = stringResource(
                                    id = R.string.smi_form_message_divider,
                                    textState.value.text.length,
                                    preChatField.maxLength
                                ),
                                modifier = Modifier
                                    .background(Color.Transparent)
                                    .testTag(PRE_CHAT_CHAR_COUNT),
                                color = MaterialTheme.colorScheme.error,
                                textAlign = TextAlign.End,
                                style = MaterialTheme.typography.labelSmall
                            )
                        }

                        // Receives the display flag and the field's display label along with the
                        // current error, so the message can name the field.
                        PreChatValidationError(
                            validationError = validationError.value,
                            displayValidationErrors = displayValidationErrors,
                            labelText = preChatField.labels.display
                        )
                    }
                }
            },
            isError = validationError.value != PreChatErrorType.None,
            keyboardOptions = KeyboardOptions(
                keyboardType = imeOptions.keyboardType,
                imeAction = imeOptions.imeAction
            ),
            keyboardActions = keyboardActions,
            colors = OutlinedTextFieldDefaults.colors(
                // Input Text
                focusedTextColor = prechatBranding.prechatText,
                unfocusedTextColor = prechatBranding.prechatText,
                disabledTextColor = prechatBranding.prechatText,

                // TextField Container
                focusedContainerColor = prechatBranding.prechatInputBackground,
                unfocusedContainerColor = prechatBranding.prechatInputBackground,
                errorContainerColor = prechatBranding.prechatInputBackground,

                // Field Label
                focusedLabelColor = prechatBranding.prechatTextActive,
                unfocusedLabelColor = prechatBranding.prechatText,
                disabledLabelColor = prechatBranding.prechatText,

                // Border
                focusedBorderColor = prechatBranding.prechatTextActive,
                disabledBorderColor = prechatBranding.prechatBorder,
                errorBorderColor = prechatBranding.prechatError,

                // Placeholder Text
                errorPlaceholderColor = prechatBranding.prechatError
            )
        )
    }
}

/**
 * Preview only; the annotation keeps it out of the coverage report.
 */
@ExcludeFromJacocoGeneratedReport
@Composable
private fun PreChatTextFieldPreview() {
    SMITheme {
        // Leaves readOnly and displayValidationErrors at their defaults, so the preview shows an
        // editable field with no validation errors.
        PreChatTextField(
            modifier = Modifier,
            preChatField = PreviewTestData.preChatField,
            keyboardActions = KeyboardActions(),
            imeOptions = ImeOptions()
        )
    }
}
