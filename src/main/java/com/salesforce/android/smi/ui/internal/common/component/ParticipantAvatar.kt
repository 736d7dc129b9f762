package com.salesforce.android.smi.ui.internal.common.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Build
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType
import com.salesforce.android.smi.ui.internal.theme.SMIDimens

/** The avatar beside an entry of the feed, or the room it takes when [showAvatar] is false. */
@Composable
internal fun ParticipantAvatar(name: String, showAvatar: Boolean, roleType: ParticipantRoleType) {
    if (showAvatar) {
        ParticipantAvatar(
            displayName = name,
            roleType = roleType,
            avatarIconForeground = MaterialTheme.colorScheme.onSecondaryContainer,
            avatarIconBackground = MaterialTheme.colorScheme.secondaryContainer,
        )
    } else {
        Spacer(Modifier.size(SMIDimens.Icon.dp32))
    }
}

/** A participant's initial in a circle, or the icon of its role when it has no name. */
@Composable
internal fun ParticipantAvatar(
    displayName: String,
    roleType: ParticipantRoleType,
    avatarIconForeground: Color,
    avatarIconBackground: Color,
) {
    Box(
        modifier = Modifier
            .size(SMIDimens.Icon.dp32)
            .clip(CircleShape)
            .background(avatarIconBackground)
            .semantics { hideFromAccessibility() },
        contentAlignment = Alignment.Center,
    ) {
        if (displayName.isNotBlank()) {
            Text(displayName.take(1).uppercase(), color = avatarIconForeground, style = MaterialTheme.typography.labelLarge)
        } else {
            val icon = if (roleType == ParticipantRoleType.Chatbot) Icons.Default.Build else Icons.Default.Person
            Icon(icon, contentDescription = null, tint = avatarIconForeground)
        }
    }
}
