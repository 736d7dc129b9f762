/*
 * Writes a set of API stat strings to secure storage as newline-joined text. The write is skipped
 * when the set equals the last one stored, and failures are logged rather than thrown.
 */
package app.device

import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

internal class ApiStatsPersister(
    private val lastStats: Ref.ObjectRef<Set<String>>,
    private val scope: CoroutineScope,
    private val storage: SecureStorage,
) {
    suspend fun persistStats(set: Set<String>) {
        val current = set
        // Only write when the stats changed since the last successful write
        if (current != lastStats.element) {
            runCatching {
                storage.putSecureString(
                    ColorBox.COLORBOX_GREY,
                    "apiStats2",
                    current.joinToString(separator = "\n")
                )
                // Updated only after putSecureString returns, so a failed write is tried again on
                // the next call with the same set.
                lastStats.element = current
            }.exceptionOrNull()?.let {
                RegistryHolder2.logError("ApiStats could not be persisted", it)
            }
        }
    }
}
