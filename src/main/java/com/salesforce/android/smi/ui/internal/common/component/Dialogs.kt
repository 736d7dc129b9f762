package com.salesforce.android.smi.ui.internal.common.component

import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

@Composable
internal fun ChatFeedAlertDialog(
    @StringRes titleResId: Int,
    @StringRes messageResId: Int,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    @StringRes negativeButtonTextResId: Int,
    @StringRes positiveButtonTextResId: Int,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(titleResId)) },
        text = { Text(stringResource(messageResId)) },
        confirmButton = { TextButton(onClick = onConfirm) { Text(stringResource(positiveButtonTextResId)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(negativeButtonTextResId)) } },
    )
}

internal class LeaveScreenDialogText(val title: String, val subtitle: String, val confirm: String, val cancel: String)

internal class LeaveScreenDialogColors(
    val containerColor: Color,
    val confirmButtonColor: Color,
    val confirmTextColor: Color,
    val confirmButtonBorderColor: Color,
    val cancelButtonColor: Color,
    val cancelTextColor: Color,
    val cancelBorderColor: Color,
)

/**
 * Asks whether to leave a screen.
 *
 * @param onLeave Leaving is confirmed: the screen is to be dismissed.
 * @param onStay The dialog is left (cancel, or a tap outside it) and the screen stays.
 */
@Composable
internal fun LeaveScreenDialog(
    modifier: Modifier = Modifier,
    dialogText: LeaveScreenDialogText,
    leaveScreenDialogColors: LeaveScreenDialogColors,
    onLeave: () -> Unit,
    onStay: () -> Unit,
) {
    val colors = leaveScreenDialogColors
    AlertDialog(
        onDismissRequest = onStay,
        modifier = modifier,
        containerColor = colors.containerColor,
        title = { Text(dialogText.title) },
        text = { Text(dialogText.subtitle) },
        confirmButton = {
            Button(
                onClick = onLeave,
                colors = ButtonDefaults.buttonColors(containerColor = colors.confirmButtonColor, contentColor = colors.confirmTextColor),
                border = BorderStroke(ButtonDefaults.outlinedButtonBorder().width, colors.confirmButtonBorderColor),
            ) { Text(dialogText.confirm) }
        },
        dismissButton = {
            OutlinedButton(
                onClick = onStay,
                colors = ButtonDefaults.outlinedButtonColors(containerColor = colors.cancelButtonColor, contentColor = colors.cancelTextColor),
                border = BorderStroke(ButtonDefaults.outlinedButtonBorder().width, colors.cancelBorderColor),
            ) { Text(dialogText.cancel) }
        },
    )
}
