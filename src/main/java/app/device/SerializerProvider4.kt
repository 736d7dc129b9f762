/*
 * Exposes the DeltaRequest serializer; the private constructor blocks creation from other classes.
 */
package app.device

import kotlinx.serialization.KSerializer

class SerializerProvider4 private constructor() {
    fun getSerializer(): KSerializer<DeltaRequest> = DeltaRequestSerializers
}
