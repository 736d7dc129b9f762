package app.device

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

/**
 * Observes the key flow of ApiStatsStore and hands each update to ApiStatsPersister.
 */
class FlowObserverAction(
    private val targetKeys: Set<String>,
    private val writer: SecureStorage
) {

    /**
     * Collects the key flow, processing every emitted update.
     *
     * @param scope The CoroutineScope passed on to the persister.
     */
    suspend fun collectFlow(scope: CoroutineScope) {
        // One shared holder is passed to the persister, so every update sees the same reference.
        val keysRef = Ref.ObjectRef<Set<String>>()
        keysRef.element = targetKeys
        // collect() suspends until the flow completes or the caller is cancelled.
        ApiStatsStore.getKeysFlow()
            .onEach(ApiStatsPersister(keysRef, scope, writer)::persistStats)
            .collect()
    }
}
