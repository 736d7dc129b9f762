/*
 * Groups the Koin lookups for the device collectors. The core and auxiliary lists are resolved
 * from the root scope on each call. The set of enabled log types is filled once, when the object
 * initialises. A module registering PhoneState as a singleton is built on demand.
 */
package app.device

import android.telephony.TelephonyManager
import com.belnevio.MMEConstants
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.module.Module

internal object ServiceModules {
    /**
     * Assigned in init rather than at declaration, and holds only DEVICE_ACCESS.
     */
    private val accessLogs: Set<MMEConstants.Logs>

    internal fun getCoreServices(koin: Koin): List<LogExtension<*>> {
        val rootScope = koin.scopeRegistry.rootScope
        return listOf(
            rootScope.get<DeviceFeatureLogger>(),
            rootScope.get<PhoneNumberReader>(),
            rootScope.get<CellInfoCollector>(),
            rootScope.get<PhoneInfoCollector>()
        )
    }

    internal fun getAuxServices(koin: Koin): List<DataCollector> {
        return listOf(
            koin.scopeRegistry.rootScope.get<BiometricDataCollector>()
        )
    }

    internal val enabledLogs: Set<MMEConstants.Logs>
        get() {
            return accessLogs
        }

    // A new module is built on every read.
    internal val module: Module
        get() {
            return org.koin.dsl.module {
                single {
                    PhoneState(androidContext(), get<TelephonyManager>())
                }
            }
        }

    init {
        val set = setOf(MMEConstants.Logs.DEVICE_ACCESS)
        accessLogs = set
    }
}
