package app.device

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class FetchAccountDataCoroutine(private val owner: MobileSecurityClient) {
    // The three lookups run in parallel on the given scope.
    suspend fun runSuspend(scope: CoroutineScope): ReplayChecker {
        val publicKeyDeferred = scope.async(block = PublicKeyEncoder(owner))
        val collectorDeferred = scope.async(block = IdCollector(owner))
        val configDeferred = scope.async(block = ConfigFetchAction(owner))
        val signatureHandler = owner.sigfileHandler
        // All three tasks have already started, so awaiting the config first does not delay the
        // other two. A failure surfaces at that task's await.
        val accountID = configDeferred.await().accountID
        val publicKey = publicKeyDeferred.await()
        val deviceIds = collectorDeferred.await()
        return signatureHandler.createRegistrationEvent(publicKey, accountID, deviceIds)
    }
}
