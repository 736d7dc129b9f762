/*
 * Builds a ConfigMigrator from the StorageAccessor, GreyStorageBox and ConfigStore2 resolved in
 * the Koin scope, passed positionally in that order; the holder is unused.
 */
package app.device

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SingleServiceFactory {

    fun createService(scope: Scope, holder: ParametersHolder): ConfigMigrator {
        val pvs = scope.get<StorageAccessor>()
        val storageManager = scope.get<GreyStorageBox>()
        val configRaw = scope.get<ConfigStore2>()
        return ConfigMigrator(pvs, storageManager, configRaw)
    }
}
