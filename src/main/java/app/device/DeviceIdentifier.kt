package app.device

import java.util.UUID

/**
 * Manages the persistent device identifier stored in [BlackBoxStorage].
 *
 * If no ID is stored yet, a random UUID is generated and persisted;
 * otherwise the stored value is reused.
 */
class DeviceIdentifier(
    private val blackBox: BlackBoxStorage,
) {
    /** Generates and persists a device ID if one does not already exist. */
    fun ensureDeviceId() {
        // Writes only when absent, so repeated calls keep the first generated ID instead of
        // replacing it.
        if (blackBox.getString(DEVICE_ID_KEY) == null) {
            // A random UUID string is stored, for example in the form
            // xxxxxxxx-xxxx-xxxx-xxxx-xxxxxxxxxxxx.
            blackBox.putString(DEVICE_ID_KEY, UUID.randomUUID().toString())
        }
    }

    /** Returns the stored device ID, or null if none has been stored. */
    fun getDeviceId(): String? = blackBox.getString(DEVICE_ID_KEY)

    companion object {
        private const val DEVICE_ID_KEY = "f7624b8d-ee15-4ad8-bae4-6a552bb773e5"
    }
}
