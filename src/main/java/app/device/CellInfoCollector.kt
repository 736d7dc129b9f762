package app.device

import com.belnevio.MMEConstants
import java.io.Serializable

/** Adds location data extracted from the device's cellular network-based location data */
class CellInfoCollector(private val dataManager: DataHub) :
    LogExtension<DeviceInfoCollector>(DeviceInfoCollector::class) {

    /**
     * These keys are fetched together once and shared by all four entries below.
     */
    private val cellSignals: List<DataIdentifier<out Serializable?>> = listOf(
        DataKeys.cellTowerLatLongKey,
        DataKeys.cellTowerIdKey,
        DataKeys.localAreaCodeKey
    )

    /**
     * Both disclosures are required, and the two location permissions are joined with xor rather
     * than +.
     */
    private val permissions =
        Requirement.fromDisclosure(MMEConstants.DISCLOSURES.PHONE_STATE) +
            Requirement.fromDisclosure(MMEConstants.DISCLOSURES.LOCATION) +
            (Requirement.fromPermission("android.permission.ACCESS_FINE_LOCATION") xor
                Requirement.fromPermission("android.permission.ACCESS_COARSE_LOCATION"))

    override suspend fun extendLogObj(
        task: EvaluatedTask,
        store: PreferenceStore
    ) {
        // A single fetch feeds every entry, so they all reflect the same snapshot of cell data.
        val cellData = dataManager.fetchAll(cellSignals)

        store("location_cell_latitude_cdma",
            requirements = permissions,
            compute = CodeLookup(cellData)::readCode
        )

        store("location_cell_longitude_cdma",
            requirements = permissions,
            compute = PairValueSuspendLambda(cellData)::loadValue
        )

        store("location_cellid_gsm",
            requirements = permissions,
            compute = NumberFetchAction(cellData)::fetchCount
        )

        store("location_areacode_gsm",
            requirements = permissions,
            compute = IdLookup(cellData)::fetchIdString
        )
    }

}
