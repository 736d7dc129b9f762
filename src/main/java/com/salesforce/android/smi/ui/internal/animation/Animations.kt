package com.salesforce.android.smi.ui.internal.animation

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween

internal object Animations {
    fun fadeIn(durationMs: Int, delayMs: Int): EnterTransition =
        androidx.compose.animation.fadeIn(tween(durationMillis = durationMs, delayMillis = delayMs))
}
