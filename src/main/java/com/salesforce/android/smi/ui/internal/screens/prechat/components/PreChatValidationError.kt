package com.salesforce.android.smi.ui.internal.screens.prechat.components

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.ui.R

/** Why a field's value cannot be sent, once errors are displayed. */
@Composable
internal fun PreChatValidationError(validationError: PreChatErrorType, displayValidationErrors: Boolean, labelText: String) {
    val message = when (validationError) {
        PreChatErrorType.None -> return
        PreChatErrorType.Required -> stringResource(R.string.smi_pre_chat_error_required, labelText)
        PreChatErrorType.InvalidEmail -> stringResource(R.string.smi_pre_chat_error_email)
    }
    if (displayValidationErrors) {
        Text(message, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.labelSmall)
    }
}
