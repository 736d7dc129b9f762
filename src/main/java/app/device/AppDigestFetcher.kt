/*
 * Asks MobileSecurityClient for the verification service bound to digestProvider and returns the
 * ReplayChecker that service generates.
 */
package app.device

import kotlinx.coroutines.CoroutineScope

/**
 * Generates the application's message digest object.
 */
internal class AppDigestFetcher(
    private val digestProvider: MobileSecurityClient
) {
    suspend fun generateDigest(scope: CoroutineScope): ReplayChecker {
        return MobileSecurityClient.getAppVerificationService(digestProvider).generateAndroidMessageDigestAppObj()
    }
}
