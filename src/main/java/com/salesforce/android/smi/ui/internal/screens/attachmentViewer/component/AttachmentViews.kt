package com.salesforce.android.smi.ui.internal.screens.attachmentViewer.component

import android.content.Intent
import android.net.Uri
import android.os.Environment
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.domain.imageLoader.MessageImage
import com.salesforce.android.smi.ui.internal.common.domain.imageLoader.pdf.PdfPageReference
import com.salesforce.android.smi.ui.internal.common.domain.imageLoader.pdf.pdfPageCount
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import java.io.File
import java.io.IOException

/** Zoom of 1 to this by pinching. */
private const val MAX_ZOOM = 4f

/** An image that pinching zooms and dragging pans (once zoomed); [onToggleEnable] hears each new zoom, a tap calls [onClick]. */
@Composable
internal fun AttachmentViewport(file: Uri, onToggleEnable: (zoom: Float) -> Unit, onClick: () -> Unit, semanticsText: String) {
    Zoomable(onToggleEnable, onClick, semanticsText) { MessageImage(file, it, ContentScale.Fit) }
}

/** The pages of a PDF file, one under the other, zoomed as [AttachmentViewport] zooms. */
@Composable
internal fun PdfPager(file: Uri, onToggleEnable: (zoom: Float) -> Unit, onClick: () -> Unit, semanticsText: String) {
    val context = LocalContext.current
    val pages = remember(file) { pdfPageCount(context, file) }
    Zoomable(onToggleEnable, onClick, semanticsText) { modifier ->
        LazyColumn(modifier, verticalArrangement = Arrangement.spacedBy(SMIDimens.Padding.dp8)) {
            items(pages) { page ->
                MessageImage(
                    PdfPageReference(file, page),
                    Modifier.fillMaxWidth().semantics { contentDescription = "$semanticsText ${page + 1}" },
                    ContentScale.FillWidth,
                )
            }
        }
    }
}

@Composable
private fun Zoomable(
    onToggleEnable: (zoom: Float) -> Unit,
    onClick: () -> Unit,
    semanticsText: String,
    content: @Composable (Modifier) -> Unit,
) {
    var zoom by remember { mutableFloatStateOf(1f) }
    var offset by remember { mutableStateOf(Offset.Zero) }
    val transform = rememberTransformableState { zoomChange, panChange, _ ->
        zoom = (zoom * zoomChange).coerceIn(1f, MAX_ZOOM)
        offset = if (zoom == 1f) Offset.Zero else offset + panChange
        onToggleEnable(zoom)
    }
    content(
        Modifier
            .fillMaxSize()
            .semantics { contentDescription = semanticsText }
            .pointerInput(Unit) { detectTapGestures { onClick() } }
            // Unzoomed, a drag is left to the pager around.
            .transformable(transform, canPan = { zoom > 1f })
            .graphicsLayer(scaleX = zoom, scaleY = zoom, translationX = offset.x, translationY = offset.y),
    )
}

/** Under an attachment: share it, or save it to the app's downloads (the snack bar tells where). */
@Composable
internal fun AttachmentBottomActionBar(attachment: FileAsset?, onNavigate: (ChatFeedDestination) -> Unit, showSnackBar: (String) -> Unit) {
    val file = attachment?.file ?: return
    val context = LocalContext.current
    Row(Modifier.fillMaxWidth().padding(SMIDimens.Padding.dp8), horizontalArrangement = Arrangement.SpaceEvenly) {
        TextButton(onClick = {
            val share = Intent(Intent.ACTION_SEND).setType(attachment.mimeType).putExtra(Intent.EXTRA_STREAM, file)
            context.startActivity(Intent.createChooser(share, attachment.fileName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }) { Text(stringResource(R.string.smi_attachment_share)) }
        val saved = stringResource(R.string.smi_attachment_saved, attachment.fileName)
        TextButton(onClick = {
            try {
                val target = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), File(attachment.fileName).name)
                context.contentResolver.openInputStream(file)?.use { input -> target.outputStream().use(input::copyTo) }
                showSnackBar(saved)
            } catch (e: IOException) {
                // Not saved, so no snack bar.
            }
        }) { Text(stringResource(R.string.smi_attachment_save)) }
    }
}
