/*
 * Exposes SettingsSerializer as the KSerializer for SdkSettings values.
 */
package app.device

import kotlinx.serialization.KSerializer

object TokenSerializers {
    fun serializer(): KSerializer<SdkSettings> {
        return SettingsSerializer
    }
}
