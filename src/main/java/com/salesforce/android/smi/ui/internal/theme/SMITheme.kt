package com.salesforce.android.smi.ui.internal.theme

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.colorResource
import com.salesforce.android.smi.ui.R

private val LocalBranding = staticCompositionLocalOf<Branding> { error("No SMITheme") }
private val LocalIcons = staticCompositionLocalOf<SMIIcons> { error("No SMITheme") }

/** The chat UI's theme: Material colours from the app's smi_color_secondary, with the branding and icons. */
@Composable
fun SMITheme(content: @Composable () -> Unit) {
    val accent = colorResource(R.color.smi_color_secondary)
    val colors = lightColorScheme(primary = accent, secondary = accent)
    val icons = SMIIcons(
        bannerConnection = rememberVectorPainter(Icons.Default.Refresh),
        bannerBusinessHours = rememberVectorPainter(Icons.Default.DateRange),
        delete = rememberVectorPainter(Icons.Default.Close),
        arrowBack = rememberVectorPainter(Icons.AutoMirrored.Filled.ArrowBack),
        noSearch = rememberVectorPainter(Icons.Default.Search),
    )
    MaterialTheme(colorScheme = colors) {
        CompositionLocalProvider(LocalBranding provides Branding(colors), LocalIcons provides icons, content = content)
    }
}

val MaterialTheme.branding: Branding
    @Composable @ReadOnlyComposable
    get() = LocalBranding.current

/** The branding, called as MaterialTheme.getBranding() or getBranding(MaterialTheme). */
val getBranding: @Composable MaterialTheme.() -> Branding = { branding }

val MaterialTheme.icons: SMIIcons
    @Composable @ReadOnlyComposable
    get() = LocalIcons.current

/** The icons, called as MaterialTheme.getIcons(). */
val getIcons: @Composable MaterialTheme.() -> SMIIcons = { icons }

class SMIIcons(
    val bannerConnection: Painter,
    val bannerBusinessHours: Painter,
    val delete: Painter,
    val arrowBack: Painter,
    val noSearch: Painter,
)

/** The colours of each part of the chat UI, from the theme's colour scheme. */
class Branding(c: ColorScheme) {
    val chatFeed = ChatFeed(c)
    val common = Common()
    val preChat = PreChat(c)
    val form = Form(c)
    val options = Options(c)

    class ChatFeed(c: ColorScheme) {
        val timestamp = c.onSurfaceVariant
        val bannerBackground = c.inverseSurface
        val bannerText = c.inverseOnSurface
        val sentBubbleBackground = c.primary
        val sentBubbleText = c.onPrimary
        val receivedBubbleBackground = c.surfaceVariant
        val receivedBubbleText = c.onSurface
    }

    class Common {
        val success = Color(0xFF2E844A)
    }

    class PreChat(c: ColorScheme) {
        val prechatBackground = c.background
        val prechatButton = c.primary
        val prechatButtonText = c.onPrimary
        val prechatText = c.onSurface
        val prechatInputBackground = c.surface
        val prechatTextActive = c.primary
        val prechatBorder = c.outline
        val prechatError = c.error
    }

    class Form(c: ColorScheme) {
        val formBackground = c.background
        val formConfirmationButtonLeave = c.error
        val formConfirmationButtonLeaveText = c.onError
        val formConfirmationButtonCancel = c.surface
        val formConfirmationButtonCancelText = c.primary
        val formConfirmationButtonCancelBorder = c.outline
    }

    class Options(c: ColorScheme) {
        val participantClientMenuBackground = c.background
        val messageSearch = MessageSearch(c)
    }

    class MessageSearch(c: ColorScheme) {
        val inputBackground = c.surfaceVariant
        val inputBar = c.onSurface
        val inputPlaceholder = c.onSurfaceVariant
        val avatarIconForeground = c.onPrimary
        val avatarIconBackground = c.primary
        val resultText = c.onSurface
        val resultTimestamp = c.onSurfaceVariant
        val emptyIcon = c.onSurfaceVariant
        val emptyHeader = c.onSurface
        val emptyText = c.onSurfaceVariant
    }
}
