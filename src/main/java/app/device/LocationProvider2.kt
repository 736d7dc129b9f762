/*
 * A location task run under a ConstraintEvaluator. Its requirement adds the location disclosure,
 * the android.hardware.location feature, the LocationManager service and the two location
 * permissions, joined with intersect, to the base requirement. locationUpdates lazily builds a
 * sequence of providers, keeps those that pass ProviderEnabledCheck and ProviderEnabledFilter, and
 * maps each one through LastLocationLambda2, dropping null results.
 */
package app.device

import android.content.Context
import android.location.Criteria
import android.location.Location
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat
import com.belnevio.MMEConstants
import kotlinx.coroutines.coroutineScope

class LocationProvider2(
    private val appContext: Context,
     evaluator: ConstraintEvaluator
) : EvaluatedTask(
    logId = AppRuntime.dispatcher(),
    evaluator = evaluator
) {

    override suspend fun evaluate(satisfier: EvaluationRunner) {
        // coroutineScope keeps evaluate suspended until every coroutine that fetchJson starts in
        // this scope has finished, and it passes their failures on to the caller.
        coroutineScope {
            JsonRequestLauncher(satisfier, this@LocationProvider2).fetchJson(this)
        }
    }

    override fun getRequirement(): NamedDescriptor = super.getRequirement().merge(
            NamedDescriptor.Android(MMEConstants.DISCLOSURES.LOCATION)
        ).merge(
            NamedDescriptor.Feature("android.hardware.location")
        ).merge(
            NamedDescriptor.SystemService(LocationManager::class)
        ).merge(
            intersect(
                NamedDescriptor.Permission(
                    permission = "android.permission.ACCESS_FINE_LOCATION"
                ),
                NamedDescriptor.Permission(
                    permission = "android.permission.ACCESS_COARSE_LOCATION"
                )
            )
        )

    /**
     * Returns the first of the preferred providers that exists and is enabled
     */
    internal fun bestFineProviderApi34(manager: LocationManager): String? {
        val statusProviders = listOf(
            LocationManager.FUSED_PROVIDER,
            LocationManager.GPS_PROVIDER,
            LocationManager.NETWORK_PROVIDER
        )

        // find stops at the first match, so list order sets the priority: if fused is absent and
        // GPS is disabled, network is returned; the result is null when no provider qualifies.
        return statusProviders
            .find { provider ->
                LocationManagerCompat.hasProvider(manager, provider
                ) && manager.isProviderEnabled(provider)
            }
    }

    /**
     * Finds the best available provider
     */
    internal fun bestFineProviderLegacy(manager: LocationManager): String? {
        val criteria = Criteria().apply {
            accuracy = Criteria.ACCURACY_FINE
        }
        // The true argument limits the choice to enabled providers, so the result is null when
        // none of them is enabled.
        return manager.getBestProvider(criteria, true)
    }

    // region: Execute
    internal fun locationUpdates(): Sequence<Location> {
        val manager = appContext
            .getSystemServiceOf(LocationManager::class)

        return sequence { with(LocationProviderFallback(this@LocationProvider2, manager)) { collectProviders() } }
            .filter(ProviderEnabledCheck(manager)::invoke)
            .filter(ProviderEnabledFilter(manager))
            .mapNotNull(
                LastLocationLambda2(manager)
            )
    }
}
