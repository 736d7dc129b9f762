/*
 * Builds a registration event from three inputs: the account ID in the loaded config, an encoded
 * public key and the collected device IDs. All three tasks are started before any of them is
 * awaited.
 */
package app.device

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class FetchAccountDataCoroutine(private val owner: MobileSecurityClient) {
    // The three lookups run in parallel on the given scope.
    suspend fun runSuspend(scope: CoroutineScope): ReplayChecker {
        val publicKeyDeferred = scope.async { PublicKeyEncoder(owner).encodePublicKey() }
        val collectorDeferred = scope.async { IdCollector(owner).collectIds(this) }
        val configDeferred = scope.async { ConfigFetchAction(owner).loadConfig(this) }
        val signatureHandler = owner.sigfileHandler
        // Config is awaited first. An exception from any of the three tasks surfaces at its await.
        val accountID = configDeferred.await().accountID
        val publicKey = publicKeyDeferred.await()
        val deviceIds = collectorDeferred.await()
        return signatureHandler.createRegistrationEvent(publicKey, accountID, deviceIds)
    }
}
