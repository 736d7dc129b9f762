/*
 * Supplies the build lambda that SingletonHolder uses to create a Coil ImageLoader from a Context.
 * The lambda registers an animated-image decoder chosen by API level, plus a mapper and a fetcher
 * that together let PDF pages load like images.
 */
package com.salesforce.android.smi.ui.internal.common.domain.imageLoader

import android.content.Context
import android.net.Uri
import android.os.Build
import coil3.ImageLoader
import coil3.gif.AnimatedImageDecoder
import coil3.gif.GifDecoder
import com.salesforce.android.smi.common.internal.util.SingletonHolder
import com.salesforce.android.smi.ui.internal.common.domain.imageLoader.pdf.PdfMapper
import com.salesforce.android.smi.ui.internal.common.domain.imageLoader.pdf.PdfPageFetcher
import com.salesforce.android.smi.ui.internal.common.domain.imageLoader.pdf.PdfPageReference

internal object ImageLoaderSingleton : SingletonHolder<ImageLoader, Context>({ context ->
    ImageLoader.Builder(context)
        .components {
            // AnimatedImageDecoder depends on the platform ImageDecoder, which exists from API 28
            // (P). Older devices get GifDecoder instead, which handles only GIFs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                add(AnimatedImageDecoder.Factory())
            } else {
                add(GifDecoder.Factory())
            }

            // Coil runs mappers before fetchers. A Uri that PdfMapper turns into a
            // PdfPageReference is then loaded by the fetcher registered on the next line.
            add(PdfMapper, Uri::class)
            add(PdfPageFetcher.Factory, PdfPageReference::class)
        }
        .build()
})
