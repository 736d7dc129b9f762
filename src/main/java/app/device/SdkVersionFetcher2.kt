/*
 * Returns the SDK version from a held RootLog result, rethrowing any stored failure.
 */
package app.device

import com.belnevio.RootLog

class SdkVersionFetcher2 (
    private val rootLogResult: Result<RootLog>
) {
    suspend fun fetchSdkVersion(): String {
        return rootLogResult.getOrThrow().getSdkVersion()
    }
}
