/*
 * Builds a ReplayChecker on demand. It fetches the app verification service for the owner client
 * and asks it for generateAndroidMessageDigestAppObj.
 */
package app.device

import kotlinx.coroutines.CoroutineScope

internal class DigestAppObjLambda(
    private val owner: MobileSecurityClient
) : suspend (CoroutineScope) -> ReplayChecker {
    /**
     * The coroutine scope argument is ignored.
     */
    override suspend fun invoke(
        scope: CoroutineScope
    ): ReplayChecker = MobileSecurityClient.getAppVerificationService(owner).generateAndroidMessageDigestAppObj()
}
