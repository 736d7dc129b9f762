/*
 * Gathers a custom event, a token lookup, the remote config flow and one asynchronously started
 * task into a ResultBuilder, awaits all of them, and turns the results into a byte payload. The
 * async task starts before the other values are added, so it can run while they are gathered.
 */
package app.device

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class DataCollector2(private val repository: MobileSecurityClient, private val extras: Map<String, String>?, private val settings: DeviceTokenHolder?) {


    suspend fun collectBytes(scope: CoroutineScope): ByteArray {
        repository.stateManager.prepare()
        val commands = ResultBuilder()
        val fileReadDeferred = scope.async(block = JkSyncLambda(repository))
        // When extras or settings is null, null is added in place of that value.
        commands.addValue(extras?.let { repository.sigfileHandler.createCustomEvent(it) })
        commands.addValue(settings?.let { repository.inAuthenticate.lookupToken(it.deviceToken) })
        commands.addValue(repository.getRemoteConfigFlow())
        commands.addDeferred(fileReadDeferred)
        // the payload service is fetched before all collected values are awaited
        return repository.opaqueObjectService.buildPayload(commands.awaitAll())
    }
}
