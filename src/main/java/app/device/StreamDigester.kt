/*
 * Hashes the whole input stream with the given MessageDigest, reading it in 1 MiB chunks until the
 * end of the stream.
 */
package app.device

import java.io.InputStream
import java.security.MessageDigest
import kotlinx.coroutines.CoroutineScope

internal class StreamDigester(
    private val digest: MessageDigest,
    private val stream: InputStream,
) {
    suspend fun computeDigest(scope: CoroutineScope): ByteArray {
        // Resetting first discards any data left in the shared digest from earlier use.
        val digest = digest.apply { reset() }
        val buffer = ByteArray(1024 * 1024)
        while (true) {
            val size = stream.read(buffer)
            if (size < 0) break
            digest.update(buffer, 0, size)
        }
        return digest.digest()
    }
}
