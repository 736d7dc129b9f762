/*
 * Registers three fingerprint fetches with a PreferenceStore, in the order fp_status,
 * fp_checked_at, fp_set_changed.
 */
package app.device

import android.Manifest
import android.os.Build

internal class FingerprintStatusSync(
    private val config: BiometricResult,
    private val callback: AuthEventInfo,
) {
    suspend fun runChecks(store: PreferenceStore) {
        // The first two fetches pass no requirement, and each uses a bound method on a new helper
        // built from config.
        store.fetch("fp_status", fetchFn = CacheFlushCoroutine(config)::flushCache)

        store.fetch("fp_checked_at", fetchFn = ValueFetcher(
            config,
        )::fetchValue)

        // Fingerprint set change is only checked under the combined API-level and permission requirement
        store.fetch("fp_set_changed", requirement = DescriptorMerger.merge(
            NamedDescriptor.minSdk(Build.VERSION_CODES.O_MR1),
            NamedDescriptor.permission(Manifest.permission.USE_FINGERPRINT),
        ), fetchFn = StatusStringProvider(callback)::fetchStatus)
    }
}
