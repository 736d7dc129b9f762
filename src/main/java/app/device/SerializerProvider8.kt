package app.device

import kotlinx.serialization.KSerializer

/**
 * Provides the serializer of [UnregisterEvent].
 */
internal class UnregisterSerializerProvider private constructor() {

    /**
     * This always returns the same UnregisterSerializer object, never a new instance.
     */
    fun serializer(): KSerializer<UnregisterEvent> = UnregisterSerializer
}
