/*
 * Koin factory that builds a ConfigStore from the scope's StorageAccessor, GreyStorageBox,
 * BlackBoxStorage and AppLogger. invoke and createInstance both go through dispatch, which picks a
 * branch from the remainder of the id divided by a modulus derived from DispatchKeys.getKey().
 */
package app.device

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SingleDefinition : Lambda<ConfigStore>(2), Function2<Scope, ParametersHolder, ConfigStore> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ConfigStore {
        return dispatch(20218, p1, p2) as ConfigStore
    }

    fun createInstance(single: Scope, params: ParametersHolder): ConfigStore {
        return dispatch(177929, single, params) as ConfigStore
    }

    private fun dispatch(fn: Int, vararg args: Any): Any? {
        return when (fn % (DispatchKeys.getKey() xor 0x316c1988)) {
            1 -> {
                val single = args[0] as Scope
                val params = args[1] as ParametersHolder
                // Each dependency is looked up by type in the scope, with no qualifier or
                // parameters, so each must already be declared to Koin.
                val dataStorage = single.get<StorageAccessor>(StorageAccessor::class, null, null)
                val sensorHandler = single.get<GreyStorageBox>(GreyStorageBox::class, null, null)
                val fileHandler = single.get<BlackBoxStorage>(BlackBoxStorage::class, null, null)
                val logger = single.get<AppLogger>(AppLogger::class, null, null)
                ConfigStore(dataStorage, sensorHandler, fileHandler, logger)
            }
            // This branch calls createInstance, which calls dispatch again with its own id.
            878 -> {
                val single = args[0] as Scope
                val params = args[1] as ParametersHolder
                createInstance(single, params)
            }
            else -> null
        }
    }

    /** Routes [id] to the member it selects. */
    fun callById(id: Int, vararg args: Any): Any? {
        return dispatch(id, *args)
    }
}
