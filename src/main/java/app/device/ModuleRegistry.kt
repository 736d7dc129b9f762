/*
 * Combines three module groups into one registry: the union of their enabled log sets, their Koin
 * modules and their instances resolved from a Koin container, always in the order risk, in-mobile,
 * service.
 */
package app.device

import com.belnevio.MMEConstants
import org.koin.core.Koin
import org.koin.core.module.Module

object ModuleRegistry {
    /**
     * Set union drops log entries that occur in more than one source, while the list
     * concatenations below keep duplicates and order.
     */
    val enabledLogs: Set<MMEConstants.Logs> =
        RiskModule.getEnabledLogs() + InMobileModules.logs + ServiceModules.enabledLogs

    val isDebugEnabled = true

    fun collectModules(koin: Koin): List<DataProvider2> {
        return RiskModule.getRiskComponents(koin) +
                InMobileModules.getFeatureModules(koin) +
                ServiceModules.getAuxServices(koin)
    }

    fun defaultModules(): List<Module> {
        return listOf(
            RiskModule.getModule(),
            InMobileModules.koinModule,
            ServiceModules.module
        )
    }

    fun collectDefinitions(koin: Koin): List<LogExtension<*>> {
        return InMobileModules.getCoreModules(koin) + ServiceModules.getCoreServices(koin)
    }
}
