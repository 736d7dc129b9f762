package com.salesforce.android.smi.ui.internal.screens.prechat.util

import com.salesforce.android.smi.network.data.domain.prechat.PreChatField

/** The field's label, marked when the field is required. */
internal fun PreChatField.mapToLabel(): String = if (isRequired) "${labels.display} *" else labels.display

/** The field's label as read out, naming the mark. */
internal fun PreChatField.mapToContentDescription(): String = if (isRequired) "${labels.display}, required" else labels.display
