/*
 * Supplies cell tower id, tower latitude and longitude, and local area code from the device's
 * telephony cell identities. getRequirement gates the provider on a location disclosure, a
 * location permission, the telephony feature, TelephonyManager and API level R, and provideData
 * checks the service and API level again itself. The cell identity list is wrapped in a lazy
 * result. When the coroutine context carries a LockedStateContext, that result is stored there so
 * later identifier requests in the same context reuse it.
 */
package app.device

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.CellIdentity
import android.telephony.CellIdentityCdma
import android.telephony.CellIdentityGsm
import android.telephony.CellInfo
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import com.belnevio.MMEConstants
import java.io.Serializable
import kotlin.coroutines.coroutineContext

class CellInfoProvider(
    private val appContext: Context,
    evaluator: ConstraintEvaluator,
) : DataProviderBase(evaluator)
{
    /**
     * provideData answers only these three identifiers; any other identifier yields null.
     */
    private val supportedIdentifiers: List<DataIdentifier<out Serializable?>> = listOf(
        DataIdentifiers.cellTowerIdKey, DataIdentifiers.cellTowerLatLongKey, DataIdentifiers.localAreaCodeKey
    )

    /**
     * Every clause must hold, together with the base requirement; only the two location
     * permissions are alternatives, so either fine or coarse access is enough.
     */
    override fun getRequirement(): Requirement =
        super.getRequirement() and
            Requirement.disclosure(MMEConstants.DISCLOSURES.LOCATION) and
            (Requirement.permission(Manifest.permission.ACCESS_FINE_LOCATION) or
                Requirement.permission(Manifest.permission.ACCESS_COARSE_LOCATION)) and
            Requirement.feature(PackageManager.FEATURE_TELEPHONY) and
            Requirement.ofClass(TelephonyManager::class) and
            Requirement.minSdk(Build.VERSION_CODES.R)

    override fun getDataIds(): List<DataIdentifier<out Serializable?>> = supportedIdentifiers

    override suspend fun provideData(identifier: DataIdentifier<*>): Any? {
        val telephonyManager = ContextCompat.getSystemService(appContext, TelephonyManager::class.java)
        if (telephonyManager == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return null
        }
        // Reuse the cell identity list cached in the coroutine context, if there is one.
        val compRule = coroutineContext[LockedStateContext.Key]
        // Unchecked cast of whatever is stored under CellIdentityListProvider. Without a
        // LockedStateContext, compRule is null, nothing is read or written, and each call builds a
        // new lazy result.
        var cellIdentities = compRule?.read(CellIdentityListProvider) as LazyResult<List<CellIdentity>?>?
        if (cellIdentities == null) {
            cellIdentities = newLazy(CellIdentityLambda(telephonyManager))
            compRule?.write(CellIdentityListProvider, cellIdentities)
        }
        val identities = cellIdentities.value
        return when (identifier) {
            // Null when the list is null or when no identity yields an available id, including on
            // an empty list.
            DataIdentifiers.cellTowerIdKey -> identities?.firstNotNullOfOrNull { identity ->
                when (identity) {
                    is CellIdentityGsm -> identity.cid.takeIf { value -> value != CellInfo.UNAVAILABLE }
                    is CellIdentityCdma -> identity.basestationId.takeIf { value -> value != CellInfo.UNAVAILABLE }
                    else -> null
                }
            }

            // GSM identities give lac and CDMA identities give systemId; other types are skipped
            // and the first available value wins. For example, [LTE, GSM with lac UNAVAILABLE,
            // CDMA with systemId 12] returns 12.
            DataIdentifiers.localAreaCodeKey -> identities?.firstNotNullOfOrNull { identity ->
                when (identity) {
                    is CellIdentityGsm -> identity.lac.takeIf { value -> value != CellInfo.UNAVAILABLE }
                    is CellIdentityCdma -> identity.systemId.takeIf { value -> value != CellInfo.UNAVAILABLE }
                    else -> null
                }
            }

            // Only CDMA identities give coordinates here. Both must be available, and the result
            // is a latitude to longitude Pair.
            DataIdentifiers.cellTowerLatLongKey -> identities?.firstNotNullOfOrNull { identity ->
                when (identity) {
                    is CellIdentityCdma -> if (identity.latitude != CellInfo.UNAVAILABLE && identity.longitude != CellInfo.UNAVAILABLE) identity.latitude to identity.longitude else null
                    else -> null
                }
            }

            else -> null
        }
    }
}
