/*
 * Returns lastUpdateTime from the PackageInfo held by a LazyResult.
 */
package app.device

import android.content.pm.PackageInfo

internal class LastUpdateFetcher(private val packageHolder: LazyResult<PackageInfo>) {
    suspend fun fetchLastUpdate(): Number = packageHolder.getValue().lastUpdateTime
}
