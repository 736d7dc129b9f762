/*
 * Registers four cell-tower fields on a log's preference store, each guarded by one shared
 * requirement and backed by a wrapper around a single resolver fetched from the data hub. The
 * requirement combines the location disclosure with both location permissions, so all four fields
 * are gated the same way.
 */
package app.device

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import com.belnevio.MMEConstants

class CellLocationCollector(private val dataManager: DataHub) : LogExtension<DeviceInfoProbe>(DeviceInfoProbe::class) {
    private val locationDisclosure = Requirement.ofDisclosure(MMEConstants.DISCLOSURES.LOCATION)
    /**
     * Fine and coarse location are first combined with intersect, and that result is then merged
     * with the disclosure below.
     */
    private val permissionSet = RequirementMerger.intersect(Requirement.ofPermission(ACCESS_FINE_LOCATION), Requirement.ofPermission(ACCESS_COARSE_LOCATION))
    private val locationRequirement = RequirementMerger.merge(locationDisclosure, permissionSet)

    override suspend fun extendLogObj(obj: EvaluatedTask, dataLookup: PreferenceStore) {
        val providerMap = listOf<DataIdentifier<*>>(DataKeys.cellTowerLatLongKey, DataKeys.cellTowerIdKey, DataKeys.localAreaCodeKey)
        // The three keys are fetched together in one call, so all four fields below read from the
        // same resolver.
        val resolver: DatumResolver = dataManager.fetchAll(providerMap)
        dataLookup.set("cell_tower_latitude", requirement = locationRequirement, value = FirstValueLambda(resolver))
        dataLookup.set("cell_tower_longitude", requirement = locationRequirement, value = PairSecondLambda(resolver)::awaitValue)
        dataLookup.set("cell_tower_id", requirement = locationRequirement, value = NumberFetchAction(resolver)::fetchCount)
        dataLookup.set("local_area_code", requirement = locationRequirement, value = IdLookup(resolver)::fetchIdString)
    }
}
