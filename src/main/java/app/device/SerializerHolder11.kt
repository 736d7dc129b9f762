/*
 * Supplies SignatureDataSerializer as the serializer for SignatureData; the constructor is
 * private.
 */
package app.device

import kotlinx.serialization.KSerializer

internal class SerializerHolder11 private constructor() {
    fun getSerializer(): KSerializer<SignatureData> {
        return SignatureDataSerializer
    }
}
