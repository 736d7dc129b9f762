/*
 * Draws the standard dropdown arrow, open or closed from the shared expanded flag, only for
 * editable fields, so a locked field shows no icon.
 */
package com.salesforce.android.smi.ui.internal.screens.prechat.components

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun FormDropdownMenuTrailingIcon(
    isEditable: Boolean,
    expanded: MutableState<Boolean>,
) {
    if (isEditable) {
        ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded.value)
    }
}
