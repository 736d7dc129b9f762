/*
 * Gathers the device's current location as an evaluated task. It declares what must be present
 * before it runs, then hands evaluation to an ActionLauncher. Provider choice runs through
 * resolveProvider: it asks the OS for a best provider, falls back to gps, and swaps a stale gps
 * for fused when fused is enabled. requestWithFallback then picks a fetcher by API level, and each
 * fetcher is bounded by the same timeout.
 */
package app.device

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Context
import android.content.pm.PackageManager
import android.location.Criteria
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.SystemClock
import androidx.annotation.RequiresApi
import androidx.core.location.LocationCompat
import androidx.core.location.LocationManagerCompat
import com.belnevio.MMEConstants
import java.util.Date
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withTimeout

/**
 * Collects the current geographic location, choosing the provider based on
 * what the OS-level [LocationManager] reports.
 */
class LocationProvider(

    internal val appContext: Context,

    evaluator: ConstraintEvaluator,
) : EvaluatedTask(AppRuntime.location(), evaluator) {

    /**
     * Merges are nested in pairs, so each condition is added in turn to the base requirement
     * inherited from the superclass.
     */
    override fun getRequirement() =
        merge(
            merge(
                merge(
                    // Also requires DISCLOSURES.LOCATION to be covered.
                    merge(super.getRequirement(), Requirement.disclosure(MMEConstants.DISCLOSURES.LOCATION)),

                    // Location hardware must be available during runtime.
                    Requirement.feature(PackageManager.FEATURE_LOCATION),
                ),
                Requirement.ofType(LocationManager::class),
            ),

            // Fine or coarse location permission.
            intersect(
                Requirement.permission(ACCESS_FINE_LOCATION),
                Requirement.permission(ACCESS_COARSE_LOCATION),
            ),
        )

    /**
     * ActionLauncher.launch is passed as the coroutineScope block, so evaluate returns only after
     * every coroutine launched inside it has finished.
     */
    override suspend fun evaluate(runner: EvaluationRunner) {
        coroutineScope(ActionLauncher(runner, this)::launch)
    }

    /**
     * Checks fused, then gps, then network, in that order. Returns the first one the device both
     * has and has enabled, or null if none qualifies.
     */
    @RequiresApi(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
    private fun LocationManager.getBestProviderApi34(): String? =
        listOf(FUSED_PROVIDER, "gps", NETWORK_PROVIDER).firstOrNull { candidate ->
            LocationManagerCompat.hasProvider(this, candidate) && isProviderEnabled(candidate)
        }

    /**
     * Lets the platform pick the best enabled provider that meets fine accuracy; this can be null
     * when no enabled provider matches.
     */
    private fun LocationManager.getBestProviderLegacy(): String? {
        val criteria = Criteria().apply { accuracy = Criteria.ACCURACY_FINE }
        return getBestProvider(criteria, /* enabledOnly = */ true)
    }

    /**
     * Declared as an extension on LocationProvider inside LocationProvider itself; the criterion
     * is used as the provider name for whichever fetcher runs.
     */
    internal suspend fun LocationProvider.requestWithFallback(
        processInbound: LocationManager,
        criterion: String,
    ): Location? {
        // API 31 (S) and above use CurrentLocationFetcher, while older levels use
        // CurrentLocationFetcher2.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            requestLocation(processInbound, criterion)
        } else {
            @Suppress("DEPRECATION")
            requestLegacy(processInbound, criterion)
        }
    }

    /**
     * Always yields a non-null provider name, defaulting to gps when the OS suggests nothing.
     */
    internal fun LocationManager.resolveProvider(): String {
        val osRequestedProvider = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            getBestProviderApi34()
        } else {
            @Suppress("DEPRECATION")
            getBestProviderLegacy()
        }
        DefaultLogger.debug("OS reports best provider for ACCURACY_FINE is \"$osRequestedProvider\"")

        // A null answer from the OS is treated as gps, which then goes through the staleness check
        // below.
        val resolvedProvider = osRequestedProvider ?: LocationManager.GPS_PROVIDER

        // GPS is only kept when a recent cached fix shows it is active
        if (resolvedProvider == LocationManager.GPS_PROVIDER) {
            DefaultLogger.debug("OS suggests use of provider \"gps\" but on API 29 this is unlikely to be"
                    + "available. Checking for the presence of cached results (to indicate activity).")

            // The cached gps fix serves only as evidence that gps ran recently; its coordinates
            // are not returned.
            val cachedGpsLoc = getLastKnownLocation(LocationManager.GPS_PROVIDER)
            if (cachedGpsLoc != null) {
                // Both timestamps come from the elapsed-realtime clock, so wall-clock changes
                // don't skew the age. For example, a fix stamped at 1,000,000 ms and read at
                // 1,120,000 ms is 120,000 ms old.
                val ageMs = SystemClock.elapsedRealtime() - LocationCompat.getElapsedRealtimeMillis(cachedGpsLoc)
                DefaultLogger.debug("GPS location last available " + Date(cachedGpsLoc.time) + " (${ageMs}ms ago)")

                // Q_GPS_MAX_AGE_MS is 300,000 ms, so the 120,000 ms example keeps gps. A fix
                // 400,000 ms old falls through to the fused check.
                if (ageMs <= Q_GPS_MAX_AGE_MS) {
                    DefaultLogger.debug(
                        "GPS is only ${ageMs}ms old so the system appears active and a timely new fix is presumed possible."
                    )
                    return resolvedProvider
                }
                DefaultLogger.debug(
                    "GPS data is over 5 minutes old so the GPS system is likely idle and would need to warm up. " +
                            "A listener registered now would almost certainly time out before our cap of $TIMEOUT_MS. " +
                            "Alternative providers will be considered."
                )
            }

            // Reached when there is no cached gps fix or it is too old. Fused is chosen only if it
            // is both present and enabled; otherwise gps is still returned.
            if (LocationManagerCompat.hasProvider(this, FUSED_PROVIDER)
                && isProviderEnabled(FUSED_PROVIDER)
            ) {
                DefaultLogger.info("GPS location evidence not available, using \"fused\" provider instead")
                return FUSED_PROVIDER
            } else {
                DefaultLogger.info(
                    "GPS location evidence not available, but neither is the \"fused\" provider. " +
                            "GPS polling will be attempted anyway but may time out."
                )
            }
        }

        // Returns the OS choice unchanged when it was not gps, or gps when no usable fused
        // alternative exists.
        return resolvedProvider
    }

    /**
     * withTimeout throws TimeoutCancellationException after TIMEOUT_MS rather than returning null,
     * so callers see a timeout as an exception.
     */
    private suspend fun requestLegacy(locManager: LocationManager, criterion: String): Location? =
        withTimeout(
            TIMEOUT_MS,
            CurrentLocationFetcher2(
                locationManager = locManager,
                provider        = criterion,
            )::fetchLocation,
        )

    /**
     * Uses the same time bound as the legacy path, and this task itself is passed to the fetcher
     * as locationRequest.
     */
    private suspend fun requestLocation(
        locManager: LocationManager,
        provider: String,
    ): Location? = withTimeout(
        TIMEOUT_MS,
        CurrentLocationFetcher(
            locationManager = locManager,
            provider        = provider,
            locationRequest = this,
        )::fetchLocation,
    )

    /**
     * Network uses the platform constant while fused is a plain string; both are the names checked
     * through hasProvider and isProviderEnabled.
     */
    private companion object {
        /**
         * Upper bound for waiting on a location fix.
         */
        private const val TIMEOUT_MS = 5_000L

        /**
         * Maximum age of a cached GPS fix for the GPS provider to be treated
         * as active; older data makes the "fused" provider preferred.
         */
        private const val Q_GPS_MAX_AGE_MS = 5 * 60 * 1_000

        private const val NETWORK_PROVIDER =
            LocationManager.NETWORK_PROVIDER

        private const val FUSED_PROVIDER =
            "fused"
    }
}
