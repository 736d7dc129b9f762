/*
 * Log extension for DeviceInfoCollector that adds location data by running LocationCollector2
 * inside a supervisor scope. It also exposes the app context and a descriptor of what location
 * collection needs.
 */
package app.device

import android.content.Context
import android.location.LocationManager
import com.belnevio.MMEConstants
import kotlinx.coroutines.supervisorScope

class LocationLogExtender(appContext: Context) :
    LogExtension<DeviceInfoCollector>(DeviceInfoCollector::class) {
    internal val context: Context = appContext

    /**
     * Combines the location disclosure, the location hardware feature and the LocationManager
     * service with the fine and coarse location permissions joined by intersect.
     */
    internal val requirements: NamedDescriptor =
        NamedDescriptor.disclosure(MMEConstants.DISCLOSURES.LOCATION) +
                NamedDescriptor.feature("android.hardware.location") +
                NamedDescriptor.systemService(LocationManager::class) +
                (NamedDescriptor.permission("android.permission.ACCESS_FINE_LOCATION") intersect
                        NamedDescriptor.permission("android.permission.ACCESS_COARSE_LOCATION"))


    override suspend fun extendLogObj(task: EvaluatedTask, store: PreferenceStore): Unit =
        supervisorScope {
            LocationCollector2(store, this@LocationLogExtender).collectLocation(this)
        }

}
