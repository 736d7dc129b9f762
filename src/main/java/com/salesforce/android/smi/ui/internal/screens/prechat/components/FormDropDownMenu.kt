/*
 * Renders a read-only pre-chat form field whose value is chosen from a dropdown of choice values.
 * FormDropdownMenu owns two states, whether the menu is open and which index is selected. It
 * passes both down as mutable state to FormDropdownMenuItems, which writes the new index, reports
 * it through onItemSelected and closes the menu. FormDropdownMenuTrailingIcon reads the open flag
 * to draw the arrow.
 */
package com.salesforce.android.smi.ui.internal.screens.prechat.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.tooling.preview.Preview

import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListValue
import com.salesforce.android.smi.ui.internal.common.preview.ExcludeFromJacocoGeneratedReport
import com.salesforce.android.smi.ui.internal.common.preview.PreviewTestData
import com.salesforce.android.smi.ui.internal.theme.SMITheme

/**
 * Test tag set on the dropdown box so UI tests can find it.
 */
internal const val FORM_DROP_DOWN_MENU = "FORM_DROP_DOWN_MENU"

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun FormDropdownMenu(
    modifier: Modifier = Modifier,
    isEditable: Boolean = true,
    label: String,
    items: List<ChoiceListValue>,
    type: PreChatErrorType? = PreChatErrorType.None,
    supportingText: @Composable () -> Unit,
    selectedIndex: Int,
    imeOptions: ImeOptions,
    onItemSelected: (index: Int, item: ChoiceListValue) -> Unit,
) {
    // Kept with plain remember, so the menu starts closed again after the activity is recreated.
    val expanded = remember { mutableStateOf(false) }
    // Seeded from selectedIndex only on first composition and then saved across recreation; later
    // changes to the selectedIndex argument do not replace it, so the shown choice follows clicks
    // made in this menu.
    val selectedItem = rememberSaveable { mutableIntStateOf(selectedIndex) }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Each tap on the anchor flips the open flag, so one tap opens the menu and the next
        // closes it.
        ExposedDropdownMenuBox(
            expanded = expanded.value,
            onExpandedChange = { expanded.value = !expanded.value },
            modifier = Modifier
                .height(IntrinsicSize.Min)
                .testTag(FORM_DROP_DOWN_MENU),
        ) {
            // Marked not editable so a tap opens the menu instead of a keyboard; when isEditable
            // is false the anchor does not open the menu at all.
            val menuAnchor = Modifier.menuAnchor(
                type = MenuAnchorType.PrimaryNotEditable,
                enabled = isEditable,
            )

            // An out-of-range index, such as the preview's -1, gives a null item and so an empty
            // field instead of an exception; error styling is on for any type other than null or
            // None.
            OutlinedTextField(
                value = items.getOrNull(selectedItem.intValue)?.label.orEmpty(),
                onValueChange = {},
                modifier = Modifier.fillMaxWidth().then(menuAnchor),
                enabled = isEditable,
                readOnly = true,
                label = { Text(text = label) },
                supportingText = supportingText,
                trailingIcon = { FormDropdownMenuTrailingIcon(isEditable = isEditable, expanded = expanded) },
                isError = type != null && type != PreChatErrorType.None,
                keyboardOptions = KeyboardOptions(imeAction = imeOptions.imeAction),
            )

            // Tapping outside closes the menu without changing the selection.
            ExposedDropdownMenu(
                expanded = expanded.value,
                onDismissRequest = { expanded.value = false },
            ) {
                // The same state objects go down so that a click can both record the index and
                // close the menu.
                FormDropdownMenuItems(
                    items = items,
                    selectedItem = selectedItem,
                    onItemSelected = onItemSelected,
                    expanded = expanded,
                )
            }
        }
    }
}

@ExcludeFromJacocoGeneratedReport
@Preview
@Composable
private fun FormDropDownMenu() {
    // Starts at -1 so the preview shows no choice; the callback writes the picked index back.
    val selectedItemIndex = remember { mutableIntStateOf(-1) }
    SMITheme {
        val items = PreviewTestData.choiceListField.choiceList.choiceListValues

        FormDropdownMenu(
            modifier = Modifier.fillMaxWidth(),
            label = "Test",
            items = items,
            supportingText = {},
            selectedIndex = selectedItemIndex.intValue,
            imeOptions = ImeOptions.Default,
            onItemSelected = { index, _ -> selectedItemIndex.intValue = index },
        )
    }
}
