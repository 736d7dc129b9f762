package app.device

import kotlinx.serialization.KSerializer

/**
 * Provides the serializer for [OpaqueObject].
 */
class SerializerProvider private constructor() {
    /** Returns the serializer instance for [OpaqueObject]. */
    fun getSerializer(): KSerializer<OpaqueObject> = OpaqueObjectSerializer
}
