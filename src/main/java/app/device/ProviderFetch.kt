/*
 * Runs one ModuleCollector per provider registration concurrently in the caller's scope, then
 * awaits each one and joins their identifier-holder pairs into a single list.
 */
package app.device

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class ProviderFetch(
    private val providerMap: Map<ProviderRegistration, List<DataIdentifier<*>>>,
    private val dataManager: DataHub,
) {

    suspend fun fetchAll(scope: CoroutineScope): List<Pair<DataIdentifier<*>, RegistryHolder>> {
        // Every async is started before any await, so the collectors run in parallel; an empty map
        // yields an empty list.
        val deferreds = providerMap.map { (registration, identifiers) ->
            scope.async {
                ModuleCollector(registration, identifiers, dataManager).invoke(this)
            }
        }

        val results = mutableListOf<Pair<DataIdentifier<*>, RegistryHolder>>()
        // Awaiting in map order keeps the results grouped by registration, and an exception from a
        // collector is rethrown by its await.
        for (deferred in deferreds) {
            results.addAll(deferred.await())
        }
        return results
    }
}
