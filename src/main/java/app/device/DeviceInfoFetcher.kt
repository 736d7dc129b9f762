/*
 * Returns SecurityPatchProvider's security patch value unchanged, null included, through a suspend
 * call.
 */
package app.device

internal class DeviceInfoFetcher {
    suspend fun fetchDeviceValue(): String? {
        return SecurityPatchProvider.getSecurityPatch()
    }

}
