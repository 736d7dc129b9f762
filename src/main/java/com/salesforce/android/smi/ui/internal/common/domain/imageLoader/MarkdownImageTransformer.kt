/*
 * Turns each markdown image link into a Coil-backed painter, so the markdown renderer shows the
 * image at full width, scaled to fit and aligned to the start.
 */
package com.salesforce.android.smi.ui.internal.common.domain.imageLoader

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.size.Size
import com.mikepenz.markdown.model.ImageData
import com.mikepenz.markdown.model.ImageTransformer

internal object MarkdownImageTransformer : ImageTransformer {
    @Composable
    override fun transform(link: String): ImageData {
        val context = LocalContext.current
        // Loads through the loader returned by getImageLoader for this context, not through a
        // default one.
        val imageLoader = getImageLoader(context)
        // The painter is remembered across recompositions and starts a new load only when the
        // request changes. Size.ORIGINAL keeps the image's own pixel size instead of the layout's
        // target size.
        val painter = rememberAsyncImagePainter(
            model = ImageRequest.Builder(context)
                .data(link)
                .size(Size.ORIGINAL)
                .build(),
            imageLoader = imageLoader,
        )
        // ContentScale.Fit shrinks a wide original, such as 2000 px on a 400 px wide row, to fit
        // the fillMaxWidth bounds without cropping.
        return ImageData(
            painter = painter,
            contentScale = ContentScale.Fit,
            alignment = Alignment.CenterStart,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
