package app.device

import kotlinx.serialization.KSerializer

class SerializerHolder4 private constructor() {
    /**
     * Hands out the shared MetadataSerializer object. The private constructor prevents instances
     * of this class.
     */
    fun serializer(): KSerializer<LogResult> = MetadataSerializer
}
