package com.salesforce.android.smi.ui.internal.common.domain.imageLoader

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil3.ImageLoader
import coil3.compose.AsyncImage

/** The chat UI's one image loader, which also draws PDF pages. */
internal fun getImageLoader(context: Context): ImageLoader = ImageLoaderSingleton.getInstance(context.applicationContext)

/** An image of a message (a file's Uri, or a PDF page), loaded by the chat UI's image loader. */
@Composable
internal fun MessageImage(model: Any, modifier: Modifier, contentScale: ContentScale = ContentScale.Crop) {
    AsyncImage(
        model = model,
        contentDescription = null,
        imageLoader = getImageLoader(LocalContext.current),
        modifier = modifier,
        contentScale = contentScale,
    )
}
