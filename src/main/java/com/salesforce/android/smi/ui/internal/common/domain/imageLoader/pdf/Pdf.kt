package com.salesforce.android.smi.ui.internal.common.domain.imageLoader.pdf

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import coil3.ImageLoader
import coil3.asImage
import coil3.decode.DataSource
import coil3.fetch.FetchResult
import coil3.fetch.Fetcher
import coil3.fetch.ImageFetchResult
import coil3.map.Mapper
import coil3.request.Options

/** A page of a PDF file. */
internal data class PdfPageReference(val file: Uri, val page: Int)

/** A PDF file loads as its first page. */
internal object PdfMapper : Mapper<Uri, PdfPageReference> {
    override fun map(data: Uri, options: Options): PdfPageReference? =
        if (isPdf(options.context, data)) PdfPageReference(data, 0) else null
}

/** Draws a page of a PDF file. */
internal class PdfPageFetcher(private val reference: PdfPageReference, private val options: Options) : Fetcher {
    override suspend fun fetch(): FetchResult? = openPdf(options.context, reference.file)?.use { renderer ->
        renderer.openPage(reference.page).use { page ->
            val bitmap = Bitmap.createBitmap(page.width * SCALE, page.height * SCALE, Bitmap.Config.ARGB_8888)
            bitmap.eraseColor(Color.WHITE)
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            ImageFetchResult(bitmap.asImage(), isSampled = false, dataSource = DataSource.DISK)
        }
    }

    object Factory : Fetcher.Factory<PdfPageReference> {
        override fun create(data: PdfPageReference, options: Options, imageLoader: ImageLoader): Fetcher = PdfPageFetcher(data, options)
    }

    private companion object {
        const val SCALE = 2
    }
}

/** The number of pages of a PDF file; 0 when it cannot be read. */
internal fun pdfPageCount(context: Context, file: Uri): Int = runCatching { openPdf(context, file)?.use { it.pageCount } }.getOrNull() ?: 0

private fun isPdf(context: Context, file: Uri): Boolean =
    file.lastPathSegment?.endsWith(".pdf", ignoreCase = true) == true || context.contentResolver.getType(file) == "application/pdf"

private fun openPdf(context: Context, file: Uri): PdfRenderer? =
    context.contentResolver.openFileDescriptor(file, "r")?.let { descriptor: ParcelFileDescriptor ->
        try {
            PdfRenderer(descriptor)
        } catch (e: Throwable) {
            descriptor.close()
            throw e
        }
    }
