package app.device

import com.belnevio.RootLog

/** Reads the sigfile version of a root log result; a failed result rethrows its failure. */
internal class SigFileVersionReader(private val input: Result<RootLog>) {
    suspend operator fun invoke(): String? = input.getOrThrow().sigFileVersion
}
