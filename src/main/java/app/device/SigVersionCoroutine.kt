package app.device

import com.belnevio.MalwareLog

// Returns the signature file version of the malware log.
internal class SigVersionCoroutine(
    private val log: MalwareLog,
) {

    /**
     * Nothing here switches dispatcher, so the call runs in the caller's context.
     */
    suspend fun fetchSigFileVersion(): String =
        log.getSigFileVersion()
}
