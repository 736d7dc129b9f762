package app.device

import kotlinx.serialization.KSerializer

/**
 * Gives access to the serializer of [SignatureResponse].
 */
class SerializerAccess2 private constructor() {
    /**
     * Returns SignatureResponseSerializer as the SignatureResponse serializer; nothing is built per call.
     */
    fun serializer(): KSerializer<SignatureResponse> {
        return SignatureResponseSerializer
    }
}
