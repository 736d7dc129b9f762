/*
 * Hands out ReplayDetectionSerializer as the serializer for ReplayDetection; the constructor is
 * private.
 */
package app.device

import kotlinx.serialization.KSerializer

class SerializerProvider11 private constructor() {
    fun serializer(): KSerializer<ReplayDetection> {
        return ReplayDetectionSerializer
    }
}
