/*
 * Pairs each requested module with a provider: with no registration every module gets NoProvider,
 * otherwise DataHub fetches them with the registration's provider.
 */
package app.device

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

internal class ModuleCollector(
    private val collector: ProviderRegistration?,
    private val modules: List<DataIdentifier<*>>,
    private val repository: DataHub
) : suspend (CoroutineScope) -> List<Pair<DataIdentifier<*>, RegistryHolder>> {

    override suspend fun invoke(scope: CoroutineScope): List<Pair<DataIdentifier<*>, RegistryHolder>> {
        // Without a registration every module is paired with the empty provider.
        val registration = collector ?: return modules.map { it to NoProvider }

        // Fetches that lock the same registration's mutex run one at a time.
        return registration.mutex.withLock {
            DataHub.fetchWith(repository, modules, registration.provider)
        }
    }
}
