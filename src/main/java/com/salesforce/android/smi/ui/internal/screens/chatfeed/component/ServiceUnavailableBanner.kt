/*
 * Shows a full-width status banner above the chat feed when the network indicator is not None or
 * when the conversation is outside business hours. ServiceUnavailableBanner decides whether the
 * banner is shown and animates it in and out, while Banner picks the text, background and icon.
 * Network states take priority over the business-hours message. The three previews call Banner
 * directly, one for each message.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.domain.NetworkIndicatorManager.NetworkIndicatorState
import com.salesforce.android.smi.ui.internal.common.domain.extensions.tintable
import com.salesforce.android.smi.ui.internal.common.preview.ExcludeFromJacocoGeneratedReport
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding
import com.salesforce.android.smi.ui.internal.theme.icons

@Composable
fun ServiceUnavailableBanner(
    networkIndicatorState: NetworkIndicatorState,
    isWithinBusinessHours: Boolean,
) {
    // The banner is visible if either condition holds. For example, state None within business
    // hours hides it, while state None outside business hours shows it.
    val isBannerVisible =
        !isWithinBusinessHours || (networkIndicatorState != NetworkIndicatorState.None)

    // The enter slide starts at offset 0, so on entry the banner effectively grows down from its
    // top edge and fades in from 30% opacity. The exit slides it up while shrinking and fading it.
    AnimatedVisibility(
        visible = isBannerVisible,
        enter = slideInVertically(initialOffsetY = { 0 }) + expandVertically(expandFrom = Alignment.Top) + fadeIn(
            initialAlpha = 0.3f,
        ),
        exit = slideOutVertically() + shrinkVertically() + fadeOut(),
    ) {
        // Banner gets the same inputs and repeats the priority checks itself, so it decides the
        // content while this function only decides visibility.
        Banner(networkIndicatorState = networkIndicatorState, isWithinBusinessHours = isWithinBusinessHours)
    }
}

@Composable
private fun Banner(networkIndicatorState: NetworkIndicatorState, isWithinBusinessHours: Boolean) {
    // The `when (true)` branches are checked top to bottom, so the first one that matches wins.
    // For example, Disconnected outside business hours shows the reconnecting text, not the
    // business-hours text.
    val bannerResources: BannerResources? =
        when (true) {
            (networkIndicatorState == NetworkIndicatorState.Connected) -> BannerResources(
                text = stringResource(R.string.smi_network_status_connected),
                backGroundColor = MaterialTheme.branding.common.success,
                icon = MaterialTheme.icons.bannerConnection,
            )

            (networkIndicatorState == NetworkIndicatorState.Disconnected) -> BannerResources(
                text = stringResource(R.string.smi_network_status_reconnecting),
                backGroundColor = MaterialTheme.branding.chatFeed.bannerBackground,
                icon = MaterialTheme.icons.bannerConnection,
            )

            // This branch is reached only when the network state is neither Connected nor
            // Disconnected.
            !isWithinBusinessHours -> BannerResources(
                text = stringResource(R.string.smi_business_hours_outside),
                backGroundColor = MaterialTheme.branding.chatFeed.bannerBackground,
                icon = MaterialTheme.icons.bannerBusinessHours,
            )

            else -> null
        }
    // A null result draws nothing. This happens with state None within business hours, which is
    // also when the outer AnimatedVisibility hides the banner.
    bannerResources?.let {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = it.backGroundColor)
                // Icon and text are announced together as one element
                .semantics(mergeDescendants = true) {
                },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Padding is applied after size, so the 12dp start padding comes out of the 32dp box
            // and the icon is drawn in the remaining space. The description is null because the
            // merged Row is announced through the Text.
            Icon(
                modifier = Modifier
                    .size(size = SMIDimens.Icon.dp32)
                    .padding(start = SMIDimens.Padding.dp12),
                painter = it.icon,
                contentDescription = null,
                tint = MaterialTheme.branding.chatFeed.bannerText.tintable(it.icon),
            )
            // The 12dp padding on every side sets the banner's height and the gap between the icon
            // and the text.
            Text(
                modifier = Modifier
                    .wrapContentWidth()
                    .padding(SMIDimens.Padding.dp12),
                text = it.text,
                color = MaterialTheme.branding.chatFeed.bannerText,
                style = MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * The previews render Banner directly and skip the AnimatedVisibility wrapper, so each message
 * appears without any animation.
 */
@ExcludeFromJacocoGeneratedReport
@Preview
@Composable
private fun ServiceUnavailableBannerBusinessHoursPreview() {
    // SMITheme supplies the MaterialTheme branding and icons that Banner reads, so Banner must run
    // inside it.
    SMITheme {
        Banner(
            networkIndicatorState = NetworkIndicatorState.None,
            isWithinBusinessHours = false,
        )
    }
}

@ExcludeFromJacocoGeneratedReport
@Preview
@Composable
private fun ServiceUnavailableBannerDisconnectedPreview() {
    SMITheme {
        Banner(
            networkIndicatorState = NetworkIndicatorState.Disconnected,
            isWithinBusinessHours = true,
        )
    }
}

@ExcludeFromJacocoGeneratedReport
@Preview
@Composable
private fun ServiceUnavailableBannerConnectedPreview() {
    // The Connected preview uses the success background color, unlike the other two messages,
    // which share the banner background.
    SMITheme {
        Banner(
            networkIndicatorState = NetworkIndicatorState.Connected,
            isWithinBusinessHours = true,
        )
    }
}
