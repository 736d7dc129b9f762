/*
 * Emits one menu entry per choice value; a click stores the choice's index in the shared selection
 * state, reports index and value to the caller, then closes the menu.
 */
package com.salesforce.android.smi.ui.internal.screens.prechat.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListValue

@Composable
internal fun ColumnScope.FormDropdownMenuItems(
    items: List<ChoiceListValue>,
    selectedItem: MutableIntState,
    onItemSelected: (Int, ChoiceListValue) -> Unit,
    expanded: MutableState<Boolean>,
) {
    items.forEach { item ->
        DropdownMenuItem(
            text = { Text(text = item.label) },
            onClick = remember(selectedItem, items, item, onItemSelected) {
                {
                    // indexOf returns the first equal entry, so with duplicate values the earliest
                    // match's index is recorded.
                    selectedItem.intValue = items.indexOf(item)
                    onItemSelected(items.indexOf(item), item)
                    expanded.value = false
                }
            },
        )
    }
}
