package com.salesforce.android.smi.ui.internal.theme

import androidx.compose.ui.unit.dp

/** The sizes the chat UI lays out with. */
object SMIDimens {
    val zero = 0.dp

    object Padding {
        val dp4 = 4.dp
        val dp8 = 8.dp
        val dp12 = 12.dp
        val dp16 = 16.dp
        val dp32 = 32.dp
    }

    object Icon {
        val dp32 = 32.dp
    }

    object Size {
        val dp256 = 256.dp
    }
}
