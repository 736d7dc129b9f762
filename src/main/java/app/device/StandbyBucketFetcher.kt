/*
 * Reads the app's current standby bucket from UsageStatsManager and returns the matching
 * constant's name as a string.
 */
package app.device

import android.app.usage.UsageStatsManager
import android.content.Context

/**
 * Fetches the standby bucket the app falls in.
 * Buckets are defined by UsageStatsManager.
 **/
internal class StandbyBucketFetcher(private val context: SystemPropsCollector) {

    suspend fun fetchStandbyBucket(): String {
        val usageStatsManager = context.appContext
            .getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        // The bucket describes the calling app itself, not another package.
        val standbyBucket = usageStatsManager.getAppStandbyBucket()
        // Each listed bucket maps to a string equal to its constant's name; any other value, such
        // as an unlisted bucket, yields UNKNOWN.
        return when (standbyBucket) {
            UsageStatsManager.STANDBY_BUCKET_RESTRICTED -> "STANDBY_BUCKET_RESTRICTED"
            UsageStatsManager.STANDBY_BUCKET_RARE -> "STANDBY_BUCKET_RARE"
            UsageStatsManager.STANDBY_BUCKET_FREQUENT -> "STANDBY_BUCKET_FREQUENT"
            UsageStatsManager.STANDBY_BUCKET_WORKING_SET -> "STANDBY_BUCKET_WORKING_SET"
            UsageStatsManager.STANDBY_BUCKET_ACTIVE -> "STANDBY_BUCKET_ACTIVE"
            else ->{ "UNKNOWN" }
        }
    }
}
