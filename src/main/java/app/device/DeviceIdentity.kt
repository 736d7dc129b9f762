/*
 * Both methods look up the same color box and key. readDeviceId stores a freshly generated random
 * UUID string when no value is present, while readInstallId only reads and may return null.
 */
package app.device

import java.util.UUID

internal class DeviceIdentity(private val storage: SecureStorage) {

    private companion object {
        const val STORAGE_KEY = "5230360F-22E4-46B8-AA27-DB912BB29E9F"
    }

    fun readDeviceId(): String {
        return storage.getOrPutSetting(ColorBox.COLORBOX_BLACK, STORAGE_KEY) {
            UUID.randomUUID().toString()
        }
    }

    fun readInstallId(): String? {
        return storage.getSecureString(ColorBox.COLORBOX_BLACK, STORAGE_KEY)
    }
}
