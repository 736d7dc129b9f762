package app.device

import com.belnevio.RootLog

internal class RootVersionReader(private val input: Result<RootLog>) {
    /**
     * Rethrows the stored failure when input is unsuccessful.
     */
    suspend operator fun invoke(): String? = input.getOrThrow().getRootVersion()
}
