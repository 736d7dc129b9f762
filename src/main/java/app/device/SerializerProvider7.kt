/*
 * Supplies the CustomApplicationDataSerializer object as the KSerializer for
 * CustomApplicationData.
 */
package app.device

import kotlinx.serialization.KSerializer

class SerializerProvider7  {
    fun getSerializer(): KSerializer<CustomApplicationData> = CustomApplicationDataSerializer
}
