/*
 * Reads the global usb_mass_storage_enabled setting as a nullable string.
 */
package app.device

internal class UsbMassStorageQuery(private val repository: SystemPropsCollector) {
    suspend fun readUsbMassStorageFlag(): String? =
        repository.settings.getGlobalString("usb_mass_storage_enabled")
}
