package com.salesforce.android.smi.ui.internal.screens.prechat

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.KeyboardType
import com.salesforce.android.smi.network.data.domain.prechat.FormField
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.data.domain.prechat.PreChatFieldType
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListField
import com.salesforce.android.smi.network.data.domain.prechat.termsAndConditions.TermsAndConditions
import com.salesforce.android.smi.ui.internal.screens.prechat.components.FormDropdownMenu
import com.salesforce.android.smi.ui.internal.screens.prechat.components.PreChatValidationError
import com.salesforce.android.smi.ui.internal.screens.prechat.fields.PreChatTextField
import com.salesforce.android.smi.ui.internal.screens.prechat.util.mapToLabel
import com.salesforce.android.smi.ui.internal.theme.SMIDimens

/** The pre-chat fields: text fields, choice lists and the terms to accept; read-only for the receipt. */
@Composable
internal fun PreChatFormContainer(
    modifier: Modifier,
    visibleFields: List<FormField>,
    displayValidationErrors: Boolean,
    viewMode: PreChatViewMode,
) {
    val readOnly = viewMode == PreChatViewMode.SubmissionReceipt
    LazyColumn(modifier = modifier.padding(horizontal = SMIDimens.Padding.dp16)) {
        items(visibleFields) { field ->
            when {
                field is TermsAndConditions -> TermsAndConditionsField(field, readOnly, displayValidationErrors)
                field is ChoiceListField -> {
                    val values = field.choiceList.choiceListValues
                    var error by remember(displayValidationErrors) { mutableStateOf(field.errorType) }
                    FormDropdownMenu(
                        modifier = Modifier.fillMaxWidth(),
                        isEditable = !readOnly && field.isEditable,
                        label = field.mapToLabel(),
                        items = values,
                        type = error,
                        supportingText = { PreChatValidationError(error, displayValidationErrors, field.labels.display) },
                        selectedIndex = values.indexOfFirst { it.value == field.userInput },
                        imeOptions = ImeOptions(imeAction = ImeAction.Next),
                        onItemSelected = { _, item ->
                            field.userInput = item.value
                            field.errorType = field.validate()
                            error = field.errorType
                        },
                    )
                }
                field is PreChatField -> PreChatTextField(
                    preChatField = field,
                    readOnly = readOnly,
                    displayValidationErrors = displayValidationErrors,
                    keyboardActions = KeyboardActions.Default,
                    imeOptions = ImeOptions(
                        keyboardType = if (field.type == PreChatFieldType.Email) KeyboardType.Email else KeyboardType.Text,
                        imeAction = ImeAction.Next,
                    ),
                )
            }
        }
    }
}

@Composable
private fun TermsAndConditionsField(terms: TermsAndConditions, readOnly: Boolean, displayValidationErrors: Boolean) {
    var checked by remember { mutableStateOf(terms.isChecked) }
    Row(verticalAlignment = Alignment.CenterVertically) {
        Checkbox(
            checked = checked,
            onCheckedChange = {
                checked = it
                terms.isChecked = it
            },
            enabled = !readOnly,
        )
        Text(terms.spannableString?.toString() ?: terms.label, style = MaterialTheme.typography.bodyMedium)
    }
    PreChatValidationError(terms.validate(), displayValidationErrors && !checked, terms.label)
}
