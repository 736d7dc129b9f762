package com.salesforce.android.smi.ui.internal.screens.form.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.theme.SMIDimens

/** The moves of a form: to the next or previous section, asking to leave, or staying. */
internal enum class SectionDirection { Next, Previous, Leave, CancelLeave }

/** One section of a form: its question, its answer, and the moves; Next waits for a required answer. */
@Composable
internal fun FormMessageSectionContainer(
    modifier: Modifier,
    progress: Float,
    onMoveSection: (SectionDirection) -> Unit,
    inputSection: InputSection.SingleInputSection,
) {
    var value by remember(inputSection) { mutableStateOf(inputSection.value) }
    val answer: (String) -> Unit = {
        value = it
        inputSection.value = it
    }
    Column(modifier.fillMaxSize().padding(SMIDimens.Padding.dp16), verticalArrangement = Arrangement.spacedBy(SMIDimens.Padding.dp16)) {
        LinearProgressIndicator(progress = { progress }, modifier = Modifier.fillMaxWidth())
        Text(inputSection.label, style = MaterialTheme.typography.titleMedium)
        if (inputSection.options.isEmpty()) {
            OutlinedTextField(value = value, onValueChange = answer, modifier = Modifier.fillMaxWidth())
        } else {
            inputSection.options.forEach { option ->
                Row(
                    modifier = Modifier.fillMaxWidth().clickable(role = Role.RadioButton) { answer(option.title) },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    RadioButton(selected = value == option.title, onClick = null)
                    Text(option.title, Modifier.padding(SMIDimens.Padding.dp8))
                }
            }
        }
        Spacer(Modifier.weight(1f))
        Row(horizontalArrangement = Arrangement.spacedBy(SMIDimens.Padding.dp8)) {
            OutlinedButton(onClick = { onMoveSection(SectionDirection.Previous) }, modifier = Modifier.weight(1f)) {
                Text(stringResource(R.string.smi_form_previous))
            }
            Button(
                onClick = { onMoveSection(SectionDirection.Next) },
                modifier = Modifier.weight(1f),
                enabled = !inputSection.required || value.isNotBlank(),
            ) {
                Text(stringResource(if (progress < 1f) R.string.smi_form_next else R.string.smi_form_submit))
            }
        }
    }
}
