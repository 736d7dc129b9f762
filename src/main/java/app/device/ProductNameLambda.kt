/*
 * Supplies Build.PRODUCT after passing it through EncodingUtils.sha256Hex, on each call.
 */
package app.device

import android.os.Build

@Suppress("unused")
internal object ProductNameLambda : suspend () -> String {
    override suspend fun invoke(): String = EncodingUtils.sha256Hex(Build.PRODUCT)
}
