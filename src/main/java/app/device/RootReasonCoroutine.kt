/*
 * Returns the stored RootLog's root reason code; a failed result rethrows its exception instead.
 */
package app.device

import com.belnevio.RootLog

internal class RootReasonCoroutine(
    private val result: Result<RootLog>,
) {
    suspend fun readRootReason(): String? = result.getOrThrow().getRootReasonCode()
}
